/*
 * Lists and controls JBI service assemblies, their service units and their endpoints through the
 * static JMX connection m_connection, which every instance shares. Listing runs top-down:
 * loadJbiSA calls getServiceAssemblies, loadSAUnit calls getServiceUnitsByServiceAssembly, and
 * loadEndPointsByUnit calls getEndpointsByServiceUnit, which reads each endpoint with
 * getEndpointInfo. MBeans are found by ObjectName patterns that formatQueryStatement builds, and
 * m_instancename fills the ContainerName key of each pattern. Start, stop and shutDown are invoked
 * on every assembly MBean that matches a name, while redeploy goes through the DeploymentService
 * MBean. The listing and lifecycle methods rethrow failures, whereas most endpoint and monitor
 * queries print the error and return null, false, "" or a partial result.
 */
package com.pelletia.inforsib.util;

import com.pelletia.inforsib.console.EndpointInfo;
import com.pelletia.inforsib.console.JbiSA;
import com.pelletia.inforsib.console.JbiSAUnit;
import com.pelletia.inforsib.console.Processor;
import com.pelletia.inforsib.console.ServiceAssemblyInfo;
import com.pelletia.inforsib.console.ServiceUnitInfo;
import com.pelletia.inforsib.service.MBServerConnection;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.management.ObjectName;
import javax.xml.namespace.QName;

public class XbeanUtil {
	/**
	 * Signature type sent with the single String argument of the remote redeploy call.
	 */
	public final static String TYP_JSTRING = "java.lang.String";
	public final static String MTD_SAVEENDPOINTINFOFROMXBEAN = "saveEndpointInfoToXbean";
	public final static String MTD_ADDENDPOINTINFOFROMXBEAN = "addEndpointInfoToXbean";
	public final static String MTD_DELETEENDPOINTINFOFROMXBEAN = "deleteEndpointInfoFromXbean";
	public final static String MTD_GETENDPOINTINFOFROMXBEAN = "getEndpointInfoFromXbean";
	public final static String TYPE_SYSSERVICE = "SystemService";
	public final static String SYSSERVICE_DEPLOYMENTSERVICE = "DeploymentService";
	public final static String JMXSIBDOMAINNAME = "com.pelletia.inforsib";
	public final static String META_NAME = "name";
	public final static String META_DESCRIPTION = "description";
	public final static String META_CURRENTSTATE = "currentState";
	public final static String META_COMNAME = "componentName";
	public final static String MTHD_GETEPNAME = "getEndpointName";
	public final static String MTHD_GETNAME = "getName";
	public final static String MTHD_GETCOMNAME = "getComponentName";
	public final static String MTHD_GETREFERENCE = "getReference";
	public final static String MTHD_GETWSDL = "getWSDL";
	public final static String MTHD_GETGUIDE = "getDescription";
	public final static String NOSUCHVALUE = "nullValue";
	public final static String TYPE_SA = "ServiceAssembly";
	public final static String MTHD_START = "start";
	public final static String MTHD_STOP = "stop";
	public final static String MTHD_SHUTDOWN = "shutDown";
	public final static String MTHD_REDEPLOY = "redeploy";
	/**
	 * Used as the ContainerName key in every query pattern. JMXServiceImpl's constructor sets it.
	 */
	public String m_instancename = "inforsib";
	/**
	 * Holds null until assigned, and every remote call in this class goes through it, so it must
	 * refer to a live connection before any query or lifecycle method runs.
	 */
	protected static MBServerConnection m_connection = null;
	public final static String SYSSERVICE_AUTODEPLOYMENTANDINSTALLATIONSERVICE = "AutoDeploymentAndInstallationService";
	public final static String KEY_CURRENT = "current";
	public final static String KEY_LAST = "last";
	public final static String KEY_HISTORY = "history";

	/**
	 * 加载No SA 得到 ServiceAssembly
	 */
	public List<JbiSA> loadJbiSA() throws Exception {
		// Copies each assembly's name, description, state and ObjectName into a console bean, so
		// the later loadSAUnit can query by ObjectName alone.
		List<JbiSA> results = new ArrayList<JbiSA>();
		ServiceAssemblyInfo[] saInfos = getServiceAssemblies();
		for (int i = 0; i < saInfos.length; i++) {
			ServiceAssemblyInfo saInfo = saInfos[i];
			// 封装在JbiSA对象中
			JbiSA jbiSA = new JbiSA();
			jbiSA.setName(saInfo.getName());
			jbiSA.setDescription(saInfo.getDescription());
			jbiSA.setState(saInfo.getState());
			jbiSA.setObjName(saInfo.getObjectName());
			results.add(jbiSA);
		}
		// 对results按名称升序进行排序
		SaComparator sac = new SaComparator();
		// Sorts in place by String.compareTo on names, which orders by character code, so "Zeta"
		// comes before "alpha". A null name throws.
		Collections.sort(results, sac);
		return results;
	}

	/**
	 * 加载指定SA下的各SU
	 * 
	 * @param jbiSA
	 * @throws Exception
	 */
	public List<JbiSAUnit> loadSAUnit(JbiSA jbiSA) throws Exception {
		List<JbiSAUnit> result = new ArrayList<JbiSAUnit>();
		// Only the ObjectName and the name are set, because getServiceUnitsByServiceAssembly reads
		// just these two: the first to invoke getServiceUnits and the second to stamp each unit's
		// assembly name.
		ServiceAssemblyInfo sainfo = new ServiceAssemblyInfo();
		sainfo.setObjectName(jbiSA.getObjName());
		sainfo.setName(jbiSA.getName());
		ServiceUnitInfo[] unitInfos = this.getServiceUnitsByServiceAssembly(sainfo);
		// getServiceUnitsByServiceAssembly returns an array built by toArray, and for an assembly
		// with no units this method returns the empty list.
		if (unitInfos != null && unitInfos.length > 0) {
			for (int i = 0; i < unitInfos.length; i++) {
				JbiSAUnit jbiSAUnit = new JbiSAUnit();// 创建一个封装jbiSAUnit的对象。
				jbiSAUnit.setDescription(unitInfos[i].getDescription());
				jbiSAUnit.setName(unitInfos[i].getName());
				jbiSAUnit.setSubComponent(unitInfos[i].getSubComponent());
				jbiSAUnit.setSaname(unitInfos[i].getSaName());
				jbiSAUnit.setObjName(unitInfos[i].getObjectName());
				result.add(jbiSAUnit);
			}
			return result;
		}
		return result;// 当前SA下没有SU
	}

	/**
	 * 通过SU信息获取其下的EndPoint信息。
	 * 
	 * @param jbiSAUnit
	 * @throws Exception
	 */
	public List<EndpointInfo> loadEndPointsByUnit(JbiSAUnit jbiSAUnit) throws Exception {
		// getEndpointsByServiceUnit reads only the ObjectName, and the name and description ride
		// along unused there.
		ServiceUnitInfo unitInfo = new ServiceUnitInfo();
		unitInfo.setObjectName(jbiSAUnit.getObjName());
		unitInfo.setDescription(jbiSAUnit.getDescription());
		unitInfo.setName(jbiSAUnit.getName());
		List<EndpointInfo> eplist = new ArrayList<EndpointInfo>();
		EndpointInfo[] epnames = this.getEndpointsByServiceUnit(unitInfo);
		if (epnames != null && epnames.length > 0) {
			for (int i = 0; i < epnames.length; i++) {
				eplist.add(epnames[i]);
			}
			return eplist;
		}
		return eplist;// 当前SU下没有EndPoint
	}

	/**
	 * 得到所有的ServiceAssemblys
	 */
	public ServiceAssemblyInfo[] getServiceAssemblies() throws Exception {
		List<ServiceAssemblyInfo> sasList = new ArrayList<ServiceAssemblyInfo>();
		try {
			// The DeploymentService pattern must match exactly one MBean. Zero or several matches
			// yield an empty array, and no error is raised.
			ObjectName[] sysObjectName = this.getObjectName(TYPE_SYSSERVICE, null, SYSSERVICE_DEPLOYMENTSERVICE);
			if (sysObjectName != null && sysObjectName.length == 1) {
				ObjectName[] saObjectNames = (ObjectName[]) m_connection.invoke(sysObjectName[0],
						"getServiceAssemblies", new Object[0], new String[0]);
				int index = saObjectNames.length;
				for (int i = 0; i < index; i++) {
					ServiceAssemblyInfo sa = new ServiceAssemblyInfo();
					sa.setObjectName(saObjectNames[i]);
					String name = m_connection.getAttr2String(saObjectNames[i], META_NAME);
					String desc = m_connection.getAttr2String(saObjectNames[i], META_DESCRIPTION);
					String state = m_connection.getAttr2String(saObjectNames[i], META_CURRENTSTATE);
					sa.setName(name);
					sa.setDescription(desc);
					sa.setState(state);
					sasList.add(sa);
				}
			}
		} catch (Exception e) {
			// Rethrown unchanged, so a failure on any assembly's attribute read discards the whole
			// list rather than returning part of it.
			throw e;
		}
		return sasList.toArray(new ServiceAssemblyInfo[0]);
	}

	/**
	 * 得到指定ServiceAssembly下所有的ServiceUnits
	 */
	public ServiceUnitInfo[] getServiceUnitsByServiceAssembly(ServiceAssemblyInfo saInfo) throws Exception {
		List<ServiceUnitInfo> susList = new ArrayList<ServiceUnitInfo>();
		try {
			ObjectName[] suObjectNames = (ObjectName[]) m_connection.invoke(saInfo.getObjectName(), "getServiceUnits",
					new Object[0], new String[0]);
			int index = suObjectNames.length;
			for (int i = 0; i < index; i++) {
				ServiceUnitInfo su = new ServiceUnitInfo();
				su.setObjectName(suObjectNames[i]);
				String suname = m_connection.getAttr2String(suObjectNames[i], META_NAME);
				String sudesc = m_connection.getAttr2String(suObjectNames[i], META_DESCRIPTION);
				String sucomname = m_connection.getAttr2String(suObjectNames[i], META_COMNAME);
				su.setName(suname);
				su.setSubComponent(sucomname);
				su.setDescription(sudesc);
				// The assembly name comes from the caller's info object, not from the unit's
				// MBean, so it is only as accurate as what loadSAUnit passed in.
				su.setSaName(saInfo.getName());
				susList.add(su);
			}
		} catch (Exception e) {
			throw e;
		}
		return susList.toArray(new ServiceUnitInfo[0]);
	}

	// 得到endpoints
	public EndpointInfo[] getEndpointsByServiceUnit(ServiceUnitInfo suInfo) throws Exception {
		List<EndpointInfo> epList = new ArrayList<EndpointInfo>();
		try {
			ObjectName[] epObjectNames = (ObjectName[]) m_connection.invoke(suInfo.getObjectName(), "getEndpoints",
					new Object[0], new String[0]);
			int epLength = epObjectNames.length;
			for (int i = 0; i < epLength; i++) {
				// Each endpoint is read in full by getEndpointInfo, which makes many remote calls,
				// and the first endpoint that fails aborts the whole array.
				EndpointInfo ep = this.getEndpointInfo(epObjectNames[i]);
				epList.add(ep);
			}
		} catch (Exception e) {
			throw e;
		}
		return epList.toArray(new EndpointInfo[0]);
	}

	/************** 开始实现对ServiceAssembly的四种操作 Start ******************/
	/**
	 * 启动ServiceAssembly
	 * 
	 * @throws Exception
	 */
	public void startServiceAssembly(String name) throws Exception {
		// A failure on one matching MBean is thrown, so the remaining matches are skipped. If nothing
		// matches, nothing is invoked.
		try {
			ObjectName[] objnames = this.getSAObjectName(name);
			for (int i = 0; i < objnames.length; i++) {
				m_connection.invoke(objnames[i], MTHD_START, new Object[0], new String[0]);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	// 停止ServiceAssembly
	public void stopServiceAssembly(String name) throws Exception {
		try {
			ObjectName[] objnames = this.getSAObjectName(name);
			for (int i = 0; i < objnames.length; i++) {
				m_connection.invoke(objnames[i], MTHD_STOP, new Object[0], new String[0]);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	// shutDown ServiceAssembly
	public void shutdownServiceAssembly(String name) throws Exception {
		try {
			ObjectName[] objnames = this.getSAObjectName(name);
			for (int i = 0; i < objnames.length; i++) {
				m_connection.invoke(objnames[i], MTHD_SHUTDOWN, new Object[0], new String[0]);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	// redeploy ServiceAssembly
	public String reDeployServiceAssembly(String name) throws Exception {
		// The result stays "" when the redeploy call throws, because the exception is only
		// printed, so callers see "" both for that failure and for an empty remote reply.
		String isRedeployed = "";
		try {
			ObjectName[] objnames = this.getObjectName(TYPE_SYSSERVICE, null, SYSSERVICE_DEPLOYMENTSERVICE);
			if (objnames != null && objnames.length == 1) {
				isRedeployed = m_connection.invoke2String(objnames[0], MTHD_REDEPLOY, new Object[] { name },
						new String[] { TYP_JSTRING });
			} else {
				// A fixed message is returned rather than thrown when the DeploymentService
				// pattern does not match exactly once.
				return "can't find systemservice:DeploymentService";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isRedeployed;
	}

	private ObjectName[] getSAObjectName(String name) throws Exception {
		// The trailing wildcard lets one name match several MBeans that carry extra keys, and a
		// null name drops the Name key, so the pattern then matches every assembly in the
		// container.
		String queryStat = this.formatQueryStatement(TYPE_SA, null, name, true);
		ObjectName objname = JMXUtils.instanceOfObjectName(queryStat);
		ObjectName[] results = m_connection.queryNames(objname, null);
		return results;
	}

	/************** 实现对ServiceAssembly的操作 End ******************/
	/** 对SA按照名称排序 */
	class SaComparator implements Comparator {

		/**
		 * Raw Comparator that casts both arguments, so it only works on lists holding JbiSA
		 * objects with non-null names.
		 */
		public int compare(Object o1, Object o2) {
			JbiSA sa1 = (JbiSA) o1;
			JbiSA sa2 = (JbiSA) o2;
			int flag = sa1.getName().compareTo(sa2.getName());
			return flag;
		}
	}

	private ObjectName[] getObjectName(String type, String subType, String name) throws Exception {
		// A null subType or name leaves that key out of the pattern, widening the match, as
		// getServiceAssemblies does by passing null for subType.
		String queryStat = this.formatQueryStatement(type, subType, name, true);
		ObjectName objname = m_connection.instanceOfObjectName(queryStat);
		ObjectName[] results = m_connection.queryNames(objname, null);
		return results;
	}

	protected String formatQueryStatement(String type, String subtype, String name, boolean wildcard) {
		// The assert runs only when assertions are enabled. Otherwise a null type just drops the
		// Type key at the next steps.
		assert type != null : "Must specify the query type.";
		// Builds a JMX ObjectName pattern. For example, type "ServiceAssembly", subtype null, name
		// "sa1" and wildcard true give
		// "com.pelletia.inforsib:ContainerName=inforsib,Type=ServiceAssembly,Name=sa1,*". A null
		// part leaves out its key entirely.
		String strQueryStat = JMXSIBDOMAINNAME + ":ContainerName=" + m_instancename;
		String strQueryType = (type == null ? "" : ",Type=" + type);
		String strQuerySubtype = (subtype == null ? "" : ",SubType=" + subtype);
		String strQueryName = (name == null ? "" : ",Name=" + name);
		String strWildcard = (wildcard ? ",*" : "");
		// The keys are appended in a fixed order (Type, SubType, Name, then the wildcard), and the
		// wildcard must come last for JMX to treat the string as a pattern.
		strQueryStat += strQueryType + strQuerySubtype + strQueryName + strWildcard;
		return strQueryStat;
	}

	/************************* For Endpoints ********************************/
	/**
	 * 通过endPointObjectNames获取并封装成EndpointInfo
	 * 
	 * @param epObjectName
	 * @throws Exception
	 */
	public EndpointInfo getEndpointInfo(ObjectName epObjectName) throws Exception {
		EndpointInfo ep = null;
		// Any failure is thrown, so no partly filled EndpointInfo is returned.
		try {
			ep = new EndpointInfo();
			ep.setObjectName(epObjectName);
			String epname = m_connection.invoke2String(epObjectName, MTHD_GETEPNAME, new Object[0], new String[0]);
			String fullname = m_connection.invoke2String(epObjectName, MTHD_GETNAME, new Object[0], new String[0]);
			// The service name is the full name cut before the last occurrence of the endpoint
			// name. For example, a full name of "{urn:demo}Ordersport1" with endpoint "port1"
			// gives "{urn:demo}Orders".
			String servicename = this.getServiceName(fullname, epname);
			String comname = m_connection.invoke2String(epObjectName, MTHD_GETCOMNAME, new Object[0], new String[0]);
			String reference = m_connection.invoke2String(epObjectName, MTHD_GETREFERENCE, new Object[0], new String[0]);
			String wsdl = m_connection.invoke2String(epObjectName, MTHD_GETWSDL, new Object[0], new String[0]);
			// Only the WSDL is defaulted to "", and the other strings are stored as the remote
			// calls return them, nulls included.
			if (wsdl == null)
				wsdl = "";
			String guide = m_connection.invoke2String(epObjectName, MTHD_GETGUIDE, new Object[0], new String[0]);
			String type = m_connection.invoke2String(epObjectName, "getSubType", new Object[0], new String[0]);
			boolean isExternal = m_connection.invoke2Boolean(epObjectName, "isExternal", new Object[0], new String[0]);
			String role = "";
			// External endpoints are labelled consumers, and all others providers.
			if (isExternal) {
				role = "consumer";
			} else {
				role = "provider";
			}
			String targetServiceName = m_connection.invoke2String(epObjectName, "getTargetServiceName", new Object[0],
					new String[0]);
			String targetEndpointName = m_connection.invoke2String(epObjectName, "getTargetEndpointName", new Object[0],
					new String[0]);
			String mep = m_connection.invoke2String(epObjectName, "getMep", new Object[0], new String[0]);
			String targetMep = m_connection.invoke2String(epObjectName, "getTargetMep", new Object[0], new String[0]);
			QName targetInterfaces = (QName) m_connection.invoke(epObjectName, "getTargetInterfaces", new Object[0],
					new String[0]);
			// Plain concatenation, so "{urn:demo}Orders", "port1" and "http" give
			// "{urn:demo}Ordersport1http", and any null part appears as the text "null".
			String key = servicename + epname + type;
			String saname = m_connection.invoke2String(epObjectName, "getSAName", new Object[0], new String[0]);
			String suname = m_connection.invoke2String(epObjectName, "getSUName", new Object[0], new String[0]);
			ep.setName(epname);
			ep.setSaName(saname);
			ep.setSuName(suname);
			ep.setServiceName(servicename);
			ep.setComponentName(comname);
			ep.setReference(reference);
			ep.setWSDL(wsdl);
			ep.setServiceGuide(guide);
			ep.setKey(key);
			ep.setType(type);
			ep.setRole(role);
			ep.setTargetServiceName(targetServiceName);
			ep.setTargetEndpointName(targetEndpointName);
			ep.setTargetInterfaces(targetInterfaces);
			ep.setTargetMep(targetMep);
			ep.setMep(mep);
		} catch (Exception e) {
			throw e;
		}
		return ep;
	}

	private String getServiceName(String allName, String eName) {
		// lastIndexOf is used so that an endpoint name that also appears earlier in the full name
		// is cut only at its final occurrence. If eName is absent, index is -1 and substring
		// throws. If eName is empty, index equals the length and the whole string is returned.
		int index = allName.lastIndexOf(eName);
		return allName.substring(0, index);
	}

	public List<String> getXbeanPropertites(String componentName) throws IOException {
		List<String> list = new ArrayList<String>();
		// Reads the properties file from the classpath root on each call, and the file must be
		// present there.
		InputStream inputStream = this.getClass().getClassLoader().getResourceAsStream("xbean-properties.properties");
		Properties p = new Properties();
		p.load(inputStream);
		inputStream.close();
		Set<Object> keyset = p.keySet();
		for (Object key : keyset) {
			String keyStr = key.toString();
			// Keys are expected to look like "component.suffix", and everything from the last dot
			// on is dropped, so "Comp.a" and "comp.b" both match component "COMP". A key with no
			// dot makes substring throw.
			keyStr = keyStr.substring(0, keyStr.lastIndexOf("."));
			keyStr = keyStr.toLowerCase();
			if (keyStr.equals(componentName.toLowerCase())) {
				// Values are collected in the iteration order of the Properties hash table, not in
				// file order.
				String value = (String) p.get(key);
				list.add(value);
			}
		}
		return list;
	}

	public Processor[] getProcessors() throws Exception {
		List<Processor> processorList = new ArrayList<Processor>();
		try {
			ObjectName[] objnames = this.getObjectName(TYPE_SYSSERVICE, null,
					SYSSERVICE_AUTODEPLOYMENTANDINSTALLATIONSERVICE);
			// The array is only checked for null. If several services match, the first is used,
			// and an empty match throws inside the try and ends in the print below with no
			// processors.
			if (objnames != null) {
				ObjectName[] externalObjectNames = (ObjectName[]) m_connection.invoke(objnames[0],
						"getExternalEndpoints", new Object[0], new String[0]);
				int index = externalObjectNames.length;
				for (int i = 0; i < index; i++) {
					String fullname = m_connection.invoke2String(externalObjectNames[i], MTHD_GETNAME, new Object[0],
							new String[0]);
					String epname = m_connection.invoke2String(externalObjectNames[i], MTHD_GETEPNAME, new Object[0],
							new String[0]);
					String saName = m_connection.invoke2String(externalObjectNames[i], "getSAName", new Object[0],
							new String[0]);
					// The service name is derived as in getEndpointInfo, by cutting the full name
					// before the endpoint name.
					String servicename = this.getServiceName(fullname, epname);
					String mep = m_connection.invoke2String(externalObjectNames[i], "getMep", new Object[0],
							new String[0]);
					// Keeps the text after the first '}', so "{urn:demo}Orders" gives "Orders".
					// With no '}', indexOf gives -1, the start becomes 0, and the whole name is
					// kept.
					String processorName = servicename.substring(servicename.indexOf('}') + 1);
					Processor processor = new Processor(processorName, externalObjectNames[i], saName);
					processor.setMep(mep);
					processorList.add(processor);
				}
			}
		} catch (Exception e) {
			// Errors are printed and swallowed, so the array holds whichever processors were built
			// before the failure.
			e.printStackTrace();
		}
		return processorList.toArray(new Processor[0]);
	}

	public ObjectName[] getAllRelatedEndpoints(ObjectName externalObjectName) throws Exception {
		try {
			// A null name returns null without a remote call. A failed call also returns null, so
			// callers cannot tell the two apart.
			if (externalObjectName == null) {
				return null;
			}
			return (ObjectName[]) m_connection.invoke(externalObjectName, "getAllRelatedEndpoints", new Object[0],
					new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean isResourceAvailable(ObjectName epObjectName) throws Exception {
		try {
			// false covers three cases alike: a null name, a failed call and a genuinely
			// unavailable resource.
			if (epObjectName == null) {
				return false;
			}
			return m_connection.invoke2Boolean(epObjectName, "isResourceAvailable", new Object[0], new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean isTargetAvailable(ObjectName epObjectName) throws Exception {
		try {
			// As with isResourceAvailable, false also stands for a null name or a failed remote
			// call.
			if (epObjectName == null) {
				return false;
			}
			return m_connection.invoke2Boolean(epObjectName, "isTargetAvailable", new Object[0], new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public String[][] getETLMonitors(ObjectName saObjectName) throws Exception {
		try {
			// The remote result is cast to String[][], and a failure, including a wrong result
			// type, is printed and gives null.
			return (String[][]) m_connection.invoke(saObjectName, "getETLMonitors", new Object[0], new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public HashMap<String, Object> getStates(ObjectName objectName) throws Exception {
		try {
			// Unchecked cast of the remote result. A failure is printed and returns null instead
			// of an empty map.
			return (HashMap<String, Object>) m_connection.invoke(objectName, "getStates", new Object[0], new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
