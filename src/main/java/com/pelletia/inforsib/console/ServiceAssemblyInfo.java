/*
 * Holds the name, description, state and JMX ObjectName of one service assembly behind plain
 * accessors that check nothing and set no defaults.
 */
package com.pelletia.inforsib.console;

import javax.management.ObjectName;

/**
 * Data holder for one service assembly. All fields start null.
 */
public class ServiceAssemblyInfo {
    private String name; //service assembly name
    private String description;//description
    private String state; //current state
    /**
     * The assembly's MBean name; this class calls it objectName where JbiSA calls it objName, so
     * code copying between the two holders must map the accessors by hand.
     */
    private ObjectName objectName;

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
	public ObjectName getObjectName() {
		return objectName;
	}
	public void setObjectName(ObjectName objectName) {
		this.objectName = objectName;
	}
}
