package com.pelletia.inforsib.console;

import javax.management.ObjectName;

/**
 * Data holder for one service assembly as listed in the console. All fields start null.
 */
public class JbiSA {
	private String name;
	private String description;
	private String state;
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
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public ObjectName getObjName() {
		return objName;
	}
	public void setObjName(ObjectName objName) {
		this.objName = objName;
	}
}
