/*
 * Holds a flat view of one endpoint for monitoring, which JMXServiceImpl.getProcessEPs builds from
 * an EndpointInfo. That method fills the endpoint name, mtd, component, object name, role, service
 * name and the three target fields, and sets ishealth to true. It never sets type, interfacename
 * or targetinterfacename, so these stay null unless another caller sets them.
 */
package com.pelletia.inforsib.console;

import javax.management.ObjectName;

public class MonitorEp {
	private String serviceName;
	private ObjectName objname;
	private String type;
	private String componentname;
	private String role;
	private String targetservice;
	private String targetep;
	private String targetmtd;
	/**
	 * These are plain strings here, whereas EndpointInfo holds interface names as QName values.
	 */
	private String interfacename;
	private String targetinterfacename;
	private String epname;
	/**
	 * getProcessEPs fills this from EndpointInfo.getMep(), and fills targetmtd from
	 * getTargetMep().
	 */
	private String mtd;
	/**
	 * Defaults to false, but getProcessEPs sets it to true for every entry without any check.
	 */
	private boolean ishealth;
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public ObjectName getObjname() {
		return objname;
	}
	public void setObjname(ObjectName objname) {
		this.objname = objname;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getComponentname() {
		return componentname;
	}
	public void setComponentname(String componentname) {
		this.componentname = componentname;
	}
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public String getTargetservice() {
		return targetservice;
	}
	public void setTargetservice(String targetservice) {
		this.targetservice = targetservice;
	}
	public String getTargetep() {
		return targetep;
	}
	public void setTargetep(String targetep) {
		this.targetep = targetep;
	}
	public String getTargetmtd() {
		return targetmtd;
	}
	public void setTargetmtd(String targetmtd) {
		this.targetmtd = targetmtd;
	}
	public String getInterfacename() {
		return interfacename;
	}
	public void setInterfacename(String interfacename) {
		this.interfacename = interfacename;
	}
	public String getTargetinterfacename() {
		return targetinterfacename;
	}
	public void setTargetinterfacename(String targetinterfacename) {
		this.targetinterfacename = targetinterfacename;
	}
	public String getEpname() {
		return epname;
	}
	public void setEpname(String epname) {
		this.epname = epname;
	}
	public boolean isIshealth() {
		return ishealth;
	}
	public void setIshealth(boolean ishealth) {
		this.ishealth = ishealth;
	} 
	public String getMtd() {
		return mtd;
	}
	public void setMtd(String mtd) {
		this.mtd = mtd;
	}
	
}
