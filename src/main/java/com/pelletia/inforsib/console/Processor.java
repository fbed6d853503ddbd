/*
 * Identifies one process by name, JMX object name and assembly name, plus a mep string and a
 * health flag. JMXServiceImpl.getAllProcesses returns these, and getProcessEPs uses
 * getProcessorObjectName to find the related endpoints.
 */
package com.pelletia.inforsib.console;

import javax.management.ObjectName;

public class Processor {
	ObjectName processorObjectName ;
	String name;
	public String getSaName() {
		return saName;
	}

	public void setSaName(String saName) {
		this.saName = saName;
	}

	String mep;
	String saName;
	public String getMep() {
		return mep;
	}

	public void setMep(String mep) {
		this.mep = mep;
	}

	boolean isHealth = false; 

	public boolean isHealth() {
		return isHealth;
	}

	public void setHealth(boolean isHealth) {
		this.isHealth = isHealth;
	}

	/**
	 * mep is not a constructor argument, so it stays null until setMep is called, and isHealth
	 * stays false until setHealth is called.
	 */
	public Processor(String name, ObjectName processorObjectName,String saName) {
		this.name = name;
		this.processorObjectName = processorObjectName;
		this.saName=saName;
	}
	public ObjectName getProcessorObjectName() {
		return processorObjectName;
	}
	public void setProcessorObjectName(ObjectName processorObjectName) {
		this.processorObjectName = processorObjectName;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
