/*
 * Declares the service-assembly operations: read a map of string settings for an assembly's
 * ObjectName, write a map of changes into its XML through dom4j, and reinstall a JbiSA.
 */
package com.pelletia.inforsib.service;

import com.pelletia.inforsib.console.JbiSA;

import java.io.IOException;
import java.util.Map;

import javax.management.ObjectName;

import org.dom4j.DocumentException;

public interface JMXService {

	Map<String, String> getXbeanInfoFromXbean(ObjectName jbisaObjectName)
			throws Exception;

	void modifyXMLDocument(Map<String, String> mds, ObjectName jbisaObjectName)
			throws DocumentException, IOException;

	void reinstallServiceAssembly(JbiSA jbisa) throws Exception;

}
