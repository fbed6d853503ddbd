/*
 * Carries the inputs for one configuration change as a mutable bean: an assembly name, a type
 * flag, and four old/new pairs of strings for the JNDI destination name, directory, file directory
 * and connector key. Every field starts null and the setters store values as given, with no check
 * that a pair is complete.
 */
package com.pelletia.inforsib.service;

/**
 * 所需要的相关参数
 */
public class ServerConnection {

	/**
	 * Names the service assembly the change targets; no check here ties it to the other fields.
	 */
	private String jbisaName;
	/**
	 * Each old field below has a new counterpart, and the two halves of a pair are set
	 * independently.
	 */
	private String oldJndiDestinationName;
	private String newJndiDestinationName;
	private String oldDirectory;
	private String newDirectory;
	private String oldFileDirectory;
	private String newFileDirectory;
	private String oldConnectorKey;
	private String newConnectorKey;
	/**
	 * Any string is accepted; this class defines no allowed values.
	 */
	private String typeFlag;

	public String getOldConnectorKey() {
		return oldConnectorKey;
	}

	public void setOldConnectorKey(String oldConnectorKey) {
		this.oldConnectorKey = oldConnectorKey;
	}

	public String getNewConnectorKey() {
		return newConnectorKey;
	}

	public void setNewConnectorKey(String newConnectorKey) {
		this.newConnectorKey = newConnectorKey;
	}

	public String getJbisaName() {
		return jbisaName;
	}

	public void setJbisaName(String jbisaName) {
		this.jbisaName = jbisaName;
	}

	public String getOldJndiDestinationName() {
		return oldJndiDestinationName;
	}

	public void setOldJndiDestinationName(String oldJndiDestinationName) {
		this.oldJndiDestinationName = oldJndiDestinationName;
	}

	public String getNewJndiDestinationName() {
		return newJndiDestinationName;
	}

	public void setNewJndiDestinationName(String newJndiDestinationName) {
		this.newJndiDestinationName = newJndiDestinationName;
	}

	public String getOldDirectory() {
		return oldDirectory;
	}

	public void setOldDirectory(String oldDirectory) {
		this.oldDirectory = oldDirectory;
	}

	public String getNewDirectory() {
		return newDirectory;
	}

	public void setNewDirectory(String newDirectory) {
		this.newDirectory = newDirectory;
	}

	public String getOldFileDirectory() {
		return oldFileDirectory;
	}

	public void setOldFileDirectory(String oldFileDirectory) {
		this.oldFileDirectory = oldFileDirectory;
	}

	public String getNewFileDirectory() {
		return newFileDirectory;
	}

	public void setNewFileDirectory(String newFileDirectory) {
		this.newFileDirectory = newFileDirectory;
	}

	public String getTypeFlag() {
		return typeFlag;
	}

	public void setTypeFlag(String typeFlag) {
		this.typeFlag = typeFlag;
	}
}
