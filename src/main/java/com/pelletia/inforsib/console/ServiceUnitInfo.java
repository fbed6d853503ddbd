/*
 * Describes one service unit: its name, description, subcomponent, owning assembly name, JMX
 * object name and the EndpointInfo records defined in it. All fields start null and change only
 * through their setters.
 */
package com.pelletia.inforsib.console;

import javax.management.ObjectName;

public class ServiceUnitInfo {
    private String name; //service unit name
    private String description;//description
    private String subComponent; //sub component name
    /**
     * The array reference is stored and returned directly, so callers share one array. It is null
     * until setEps is called.
     */
    private EndpointInfo eps[]; //endpoints defined in the SU
    private ObjectName objectName;
    private String saName;
    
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
    public EndpointInfo[] getEps() {
        return eps;
    }
    public void setEps(EndpointInfo[] eps) {
        this.eps = eps;
    }
	public ObjectName getObjectName() {
		return objectName;
	}
	public void setObjectName(ObjectName objectName) {
		this.objectName = objectName;
	}
	public String getSaName() {
		return saName;
	}
	public void setSaName(String saName) {
		this.saName = saName;
	}
}
