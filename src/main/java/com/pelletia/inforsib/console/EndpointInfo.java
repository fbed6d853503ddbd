/*
 * Holds the description of one endpoint: its identity, service and component, the service unit and
 * assembly it belongs to, its role and mep, and the service, endpoint and mep it targets. Every
 * field starts null and changes only through its setter; nothing is checked or derived.
 * JMXServiceImpl.getProcessEPs reads nine of these values from the result of getEndpointInfo and
 * copies them into a MonitorEp, so renaming or retyping those getters changes that mapping.
 */
package com.pelletia.inforsib.console;

import javax.management.ObjectName;
import javax.xml.namespace.QName;

public class EndpointInfo {
    private String componentName; //subcomponent name in which the endpoint is defined
    /**
     * Holds several QNames. The setter stores the array reference as given and the getter returns
     * it, so callers share one array and a change made through either side shows on the other. It
     * may be null.
     */
    private QName      interfaceName[];
    private String key; //identity of the endpoint
    private String name; //endpoint name
    private String reference; //service endpoint reference to the definition
    private String serviceName;//service qname
    private String type; //endpoint type
    private String WSDL; //service WSDL
    private String serviceGuide;
    private String serviceState;
    private String suName;
    private String saName;
    private String role;
    private String targetServiceName;
    private String targetEndpointName;
    /**
     * getProcessEPs copies this into MonitorEp.mtd and targetMep into MonitorEp.targetmtd, so the
     * two classes use different names for the same values.
     */
    private String mep;
    private String targetMep;
    /**
     * Holds a single QName, unlike interfaceName, which holds an array.
     */
    private QName targetInterfaces;
    /**
     * getProcessEPs copies this value into MonitorEp.objname, not the name it used for the lookup.
     */
    private ObjectName objectName;
    
	public ObjectName getObjectName() {
		return objectName;
	}
	public void setObjectName(ObjectName objectName) {
		this.objectName = objectName;
	}
	public String getComponentName(){
    	return componentName;
    }
    
    public void setComponentName(String componentName){
    	this.componentName=componentName;
    }
    
    public QName[] getInterfaceName(){
    	return interfaceName;
    }
    
    public void setInterfaceName(QName[] interfaceName){
    	this.interfaceName=interfaceName;
    }
    
    public String getKey() {
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getReference() {
        return reference;
    }
    public void setReference(String reference) {
        this.reference = reference;
    }
    public String getServiceName() {
        return serviceName;
    }
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getWSDL() {
        return WSDL;
    }
    public void setWSDL(String wSDL) {
        WSDL = wSDL;
    }
	public String getServiceGuide() {
		return serviceGuide;
	}
	public void setServiceGuide(String serviceGuide) {
		this.serviceGuide = serviceGuide;
	}
	public String getServiceState() {
		return serviceState;
	}
	public void setServiceState(String serviceState) {
		this.serviceState = serviceState;
	}
	public String getSuName() {
		return suName;
	}
	public void setSuName(String suName) {
		this.suName = suName;
	}
	public String getSaName() {
		return saName;
	}
	public void setSaName(String saName) {
		this.saName = saName;
	}
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public String getTargetServiceName() {
		return targetServiceName;
	}
	public void setTargetServiceName(String targetServiceName) {
		this.targetServiceName = targetServiceName;
	}
	public String getTargetEndpointName() {
		return targetEndpointName;
	}
	public void setTargetEndpointName(String targetEndpointName) {
		this.targetEndpointName = targetEndpointName;
	}
	public String getMep() {
		return mep;
	}
	public void setMep(String mep) {
		this.mep = mep;
	}
	public String getTargetMep() {
		return targetMep;
	}
	public void setTargetMep(String targetMep) {
		this.targetMep = targetMep;
	}
	public QName getTargetInterfaces() {
		return targetInterfaces;
	}
	public void setTargetInterfaces(QName targetInterfaces) {
		this.targetInterfaces = targetInterfaces;
	}

}
