package com.pelletia.inforsib.console;

import javax.management.ObjectName;

/**
 * Data holder for one service unit of an assembly as listed in the console. All fields start null.
 */
public class JbiSAUnit {
	private String name;
	private String description;
	private String subComponent;
	private String saname;
	private ObjectName objName;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getSubComponent() {
		return subComponent;
	}
	public void setSubComponent(String subComponent) {
		this.subComponent = subComponent;
	}
	public String getSaname() {
		return saname;
	}
	public void setSaname(String saname) {
		this.saname = saname;
	}
	public ObjectName getObjName() {
		return objName;
	}
	public void setObjName(ObjectName objName) {
		this.objName = objName;
	}
}
