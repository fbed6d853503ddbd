/*
 * Edits the connector endpoints of JBI service assemblies on a remote server over JMX, using the
 * connection and the load and invoke helpers inherited from JMXServiceImpl. Each add, delete or
 * modify walks from assembly to unit to endpoint. It reads an endpoint's configuration as XML,
 * changes it with dom4j, writes it back through an MBean operation, and then reinstalls the
 * affected assembly. addServerCons and delServerCons first set the four public name fields from
 * the connection's type flag, and their later steps read those fields, so every call overwrites
 * that shared state. modServerCons reads none of them and scans every assembly instead. Each
 * endpoint read also overwrites the inherited confFile field.
 */
package com.pelletia.inforsib.impl;

import com.pelletia.inforsib.console.EndpointInfo;
import com.pelletia.inforsib.console.JbiSA;
import com.pelletia.inforsib.console.JbiSAUnit;
import com.pelletia.inforsib.service.SIBConfigService;
import com.pelletia.inforsib.service.ServerConnection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.management.ObjectName;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class SIBConfigServiceImpl extends JMXServiceImpl implements
		SIBConfigService {

	/**
	 * These defaults match the MQ branch. addServerCons and delServerCons reassign all four fields
	 * before use, so between calls the fields hold whatever the last call set.
	 */
	public String compnentName = "inforsib_mq";
	public String unitName = "mq_MQSender";
	public String qualifiedName = "mq:sender";
	public String serviceName = "MQSender";

	public SIBConfigServiceImpl(String ip) throws Exception {
		// ip fills the host part of the RMI registry URL, so it may include a port. The user and
		// password are the inforsib.user and inforsib.password system properties, admin and infor
		// when unset.
		super("service:jmx:rmi:///jndi/rmi://" + ip + "/inforsib", System.getProperty("inforsib.user", "admin"),
				System.getProperty("inforsib.password", "infor"), "inforsib");
	}

	/**
	 * Returns the names in the order loadJbiSA yields them, and an empty list when it yields none.
	 */
	public List<String> searchAllJbiSA() throws Exception {
		List<JbiSA> list = super.loadJbiSA();
		List<String> nameList = new ArrayList<String>();
		for (JbiSA sa : list) {
			nameList.add(sa.getName());
		}
		return nameList;
	}

	/**
	 * Copies the first endpoint whose name contains unitName and uses it as a template. The copy
	 * gets a numbered service and endpoint name and the new directory or JNDI name, is added to
	 * the server, and the assembly is reinstalled. When no endpoint name matches, nothing is added
	 * or reinstalled and no error is raised.
	 */
	public void addServerCons(ServerConnection serverCons) throws Exception {
		ObjectName objectName = null;
		String service = "";
		String endpoint = "";
		try {
			// Any flag other than file, in any case, takes the MQ names. Later, only a flag equal
			// to mq sets jndiDestinationName, so any other flag adds an MQ endpoint that keeps the
			// template's destination.
			if (serverCons.getTypeFlag().equalsIgnoreCase("file")) {
				compnentName = "inforsib_filesink";
				// The unit name is per assembly: an assembly named orders gives orders_FileSink.
				unitName = serverCons.getJbisaName() + "_FileSink";
				qualifiedName = "filesink:endpoint";
				serviceName = "FileSink";
			} else {
				compnentName = "inforsib_mq";
				unitName = serverCons.getJbisaName() + "_MQSender";
				qualifiedName = "mq:sender";
				serviceName = "MQSender";
			}
			List<JbiSA> salist = loadJbiSA();

			JbiSA sa = null;
			for (JbiSA jbisa : salist) {
				// sa stays null when no assembly name matches.
				if (jbisa.getName()
						.equalsIgnoreCase(serverCons.getJbisaName())) {
					sa = jbisa;
					break;
				}
			}

			List<JbiSAUnit> unitList = loadSAUnit(sa);
			JbiSAUnit unit = null;
			for (JbiSAUnit jbi : unitList) {
				// Matching is by substring, so the first unit whose name merely contains the
				// component name is used.
				if (jbi.getName().contains(compnentName)) {
					unit = jbi;
					break;
				}
			}

			List<EndpointInfo> endpointList = loadEndPointsByUnit(unit);

			// 组装最后一个连接器
			int i = 0;
			// i counts every endpoint whose name contains unitName, while objectName keeps the
			// first match, which serves as the template.
			for (EndpointInfo edinfo : endpointList) {
				if (edinfo.getName().contains(unitName)) {
					if (objectName == null) {
						objectName = edinfo.getObjectName();
					}
					i++;
				}
			}

			// Each add reads its template endpoint's XML afresh.
			if (objectName != null) {
				confFile = (String) this.m_connection.invoke(objectName,
						MTD_GETENDPOINTINFOFROMXBEAN, new Object[] {},
						new String[] {});
				Document document = DocumentHelper.parseText(confFile);
				Element element = document.getRootElement();
				Iterator<Attribute> ite = element.attributeIterator();
				while (ite.hasNext()) {
					Attribute a = ite.next();
					if (a.getName().equalsIgnoreCase("service")) {
						service = a.getValue();
					}
					if (a.getName().equalsIgnoreCase("endpoint")) {
						endpoint = a.getValue();
					}
				}

				// With one existing endpoint, the last 7 characters of service are replaced. For
				// example, service MQSenderService becomes MQSender_1Service and endpoint MQSender
				// becomes MQSender_1.
				if (i == 1) {
					service = service.substring(0, service.length() - 7)
							+ "_1Service";
					endpoint = endpoint + "_1";
				} else if (i > 1) {
					// The next number is the template endpoint's trailing _N plus one, raised to i
					// + 1 when it falls below i. With i = 2, endpoint MQSender_3 gives 4. Endpoint
					// MQSender has no underscore, so the whole name fails to parse and num becomes
					// 3.
					int num = i + 1;
					try {
						num = Integer.parseInt(endpoint.substring(endpoint
								.lastIndexOf("_") + 1)) + 1;
						if (num < i)
							num = i + 1;
					} catch (NumberFormatException numE) {
						num = i + 1;
					}
					// Cuts after the last serviceName. If serviceName is absent, the cut falls at
					// index serviceName.length() - 1.
					endpoint = endpoint.substring(0,
							endpoint.lastIndexOf(serviceName) + serviceName.length())
							+ "_" + num;
					// With serviceName MQSender and num 3, service MQSender_1Service is cut after
					// MQSender and becomes MQSender_3Service.
					service = service.substring(0,
							service.lastIndexOf(serviceName) + serviceName.length())
							+ "_" + num + "Service";
				}

				Element el = null;
				if (element != null) {
					// createCopy makes a deep copy, so edits to el do not touch the document
					// parsed from the template.
					el = element.createCopy();
					el.attribute("service").setValue(service);
					el.attribute("endpoint").setValue(endpoint);
					// A new file directory or JNDI name is applied only when non-empty. Otherwise
					// the copy keeps the template's value, and two endpoints then share it.
					if (serverCons.getTypeFlag().equalsIgnoreCase("file")) {
						if (serverCons.getNewFileDirectory() != null
								&& !serverCons.getNewFileDirectory().equals("")) {
							el.attribute("fileDirectory").setValue(
									serverCons.getNewFileDirectory());
						}
					}
					if (serverCons.getTypeFlag().equalsIgnoreCase("mq")) {
						if (serverCons.getNewJndiDestinationName() != null
								&& !serverCons.getNewJndiDestinationName()
										.equals("")) {
							el.attribute("jndiDestinationName").setValue(
									serverCons.getNewJndiDestinationName());
						}
					}
				}
				if (el != null){
					// Serializing a whole Document gives a full document string, including the XML
					// declaration, rather than the bare element text of el.asXML().
					Document doc = DocumentHelper.parseText(el.asXML()); 
					m_connection.invoke(objectName, MTD_ADDENDPOINTINFOFROMXBEAN,
							new Object[] { doc.asXML() },
							new String[] { TYP_JSTRING });
				}

				// The reinstall runs only on this path, after the add call has returned.
				reinstallServiceAssembly(sa);
			}
		} catch (Exception e) {
			// The exception is rethrown unchanged, whereas delServerCons and modServerCons wrap
			// theirs in RuntimeException.
			throw e;
		}
	}

	/**
	 * Deletes every endpoint of the matched unit whose root has the expected qualified name and
	 * whose destination or file directory equals the old value, ignoring case. The assembly is
	 * reinstalled even when nothing was deleted.
	 */
	public void delServerCons(ServerConnection serverCons) {
		try {
			if (serverCons.getTypeFlag().equalsIgnoreCase("file")) {
				compnentName = "inforsib_filesink";
				unitName = serverCons.getJbisaName() + "_FileSink";
				qualifiedName = "filesink:endpoint";
				serviceName = "FileSink";
			} else {
				compnentName = "inforsib_mq";
				unitName = serverCons.getJbisaName() + "_MQSender";
				qualifiedName = "mq:sender";
				serviceName = "MQSender";
			}
			List<JbiSA> salist = loadJbiSA();

			JbiSA sa = null;
			for (JbiSA jbisa : salist) {
				if (jbisa.getName()
						.equalsIgnoreCase(serverCons.getJbisaName())) {
					sa = jbisa;
					break;
				}
			}

			List<JbiSAUnit> unitList = loadSAUnit(sa);
			JbiSAUnit unit = null;
			for (JbiSAUnit jbi : unitList) {
				if (jbi.getName().contains(compnentName)) {
					unit = jbi;
					break;
				}
			}

			List<EndpointInfo> endpointList = loadEndPointsByUnit(unit);

			for (EndpointInfo edinfo : endpointList) {
				confFile = (String) this.m_connection.invoke(
						edinfo.getObjectName(), MTD_GETENDPOINTINFOFROMXBEAN,
						new Object[] {}, new String[] {});
				Document document = DocumentHelper.parseText(confFile);
				Element element = document.getRootElement();
				if (serverCons.getTypeFlag().equalsIgnoreCase("mq")) {

					// attributeValue returns NOSUCHVALUE when the attribute is missing, which
					// keeps the receiver non-null. A null old name never matches, since
					// equalsIgnoreCase(null) returns false.
					if (element.getQualifiedName().equalsIgnoreCase(
							qualifiedName)
							&& element.attributeValue("jndiDestinationName", NOSUCHVALUE)
									.equalsIgnoreCase(
											serverCons
													.getOldJndiDestinationName())) {
						// The loop continues after a deletion, so every endpoint carrying the same
						// value is removed.
						m_connection.invoke(edinfo.getObjectName(),
								MTD_DELETEENDPOINTINFOFROMXBEAN, new Object[] {},
								new String[] {});
					}
				}
				if (serverCons.getTypeFlag().equalsIgnoreCase("file")) {

					if (element.getQualifiedName().equalsIgnoreCase(
							qualifiedName)
							&& element.attributeValue("fileDirectory", NOSUCHVALUE)
									.equalsIgnoreCase(
											serverCons.getOldFileDirectory())) {
						m_connection.invoke(edinfo.getObjectName(),
								MTD_DELETEENDPOINTINFOFROMXBEAN, new Object[] {},
								new String[] {});
					}
				}

			}
			reinstallServiceAssembly(sa);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// 修改
	public void modServerCons(ServerConnection serverCons) {

		// Scans every endpoint of every unit in every assembly. Each of four attributes is
		// replaced, ignoring case, wherever its value equals the old value and both the old and
		// new values are non-empty.
		try {

			List<JbiSA> salist = loadJbiSA();
			boolean reinstallFlag = false;

			// A non-empty directory pair overrides any connector key pair the caller set, and it
			// changes the caller's object.
			if (serverCons.getOldDirectory() != null
					&& !serverCons.getOldDirectory().equals("")
					&& serverCons.getNewDirectory() != null
					&& !serverCons.getNewDirectory().equals("")) {

				// 替换connectorKey
				serverCons.setOldConnectorKey(serverCons.getOldDirectory());
				serverCons.setNewConnectorKey(serverCons.getNewDirectory());

			}

			for (JbiSA jbisa : salist) {

				List<JbiSAUnit> unitList = loadSAUnit(jbisa);

				for (JbiSAUnit jbi : unitList) {

					List<EndpointInfo> endpointList = loadEndPointsByUnit(jbi);

					for (EndpointInfo edinfo : endpointList) {
						confFile = (String) this.m_connection.invoke(
								edinfo.getObjectName(),
								MTD_GETENDPOINTINFOFROMXBEAN, new Object[] {},
								new String[] {});
						Document document = DocumentHelper.parseText(confFile);
						Element element = document.getRootElement();
						if (serverCons.getOldJndiDestinationName() != null
								&& !serverCons.getOldJndiDestinationName()
										.equals("")
								&& serverCons.getNewJndiDestinationName() != null
								&& !serverCons.getNewJndiDestinationName()
										.equals("")) {
							// 替换jndiDestinationName

							if (element.attribute("jndiDestinationName") != null
									&& element
											.attribute("jndiDestinationName")
											.getValue()
											.equalsIgnoreCase(
													serverCons
															.getOldJndiDestinationName())) {

								element.attribute("jndiDestinationName")
										.setValue(
												serverCons
														.getNewJndiDestinationName());
								// Each match saves the whole document, which also carries any
								// earlier replacements to this endpoint, so one endpoint may be
								// saved up to four times.
								m_connection.invoke(edinfo.getObjectName(),
										MTD_SAVEENDPOINTINFOFROMXBEAN,
										new Object[] { document.asXML() },
										new String[] { TYP_JSTRING });
								reinstallFlag = true;
							}
						}
						if (serverCons.getOldDirectory() != null
								&& !serverCons.getOldDirectory().equals("")
								&& serverCons.getNewDirectory() != null
								&& !serverCons.getNewDirectory().equals("")) {
							// 替换directory
							if (element.attribute("directory") != null
									&& element.attribute("directory")
											.getValue()
											.equalsIgnoreCase(
													serverCons
															.getOldDirectory())) {

								element.attribute("directory").setValue(
										serverCons.getNewDirectory());
								m_connection.invoke(edinfo.getObjectName(),
										MTD_SAVEENDPOINTINFOFROMXBEAN,
										new Object[] { document.asXML() },
										new String[] { TYP_JSTRING });
								reinstallFlag = true;
							}
						}
						if (serverCons.getOldFileDirectory() != null
								&& !serverCons.getOldFileDirectory().equals("")
								&& serverCons.getNewFileDirectory() != null
								&& !serverCons.getNewFileDirectory().equals("")) {

							if (element.attribute("fileDirectory") != null
									&& element.attribute("fileDirectory")
											.getValue()
											.equalsIgnoreCase(
													serverCons
															.getOldFileDirectory())) {

								element.attribute("fileDirectory").setValue(
										serverCons.getNewFileDirectory());
								m_connection.invoke(edinfo.getObjectName(),
										MTD_SAVEENDPOINTINFOFROMXBEAN,
										new Object[] { document.asXML() },
										new String[] { TYP_JSTRING });
								reinstallFlag = true;
							}
						}
						if (serverCons.getOldConnectorKey() != null
								&& !serverCons.getOldConnectorKey().equals("")
								&& serverCons.getNewConnectorKey() != null
								&& !serverCons.getNewConnectorKey().equals("")) {
							// 替换ConnectorKey
							if (element.attribute("connectorKey") != null
									&& element.attribute("connectorKey")
											.getValue()
											.equalsIgnoreCase(
													serverCons
															.getOldConnectorKey())) {

								element.attribute("connectorKey").setValue(
										serverCons.getNewConnectorKey());
								m_connection.invoke(edinfo.getObjectName(),
										MTD_SAVEENDPOINTINFOFROMXBEAN,
										new Object[] { document.asXML() },
										new String[] { TYP_JSTRING });
								reinstallFlag = true;
							}
						}
					}

				}

				// The flag is reset for each assembly, so only assemblies with a saved endpoint
				// are reinstalled, and each of those only once.
				if (reinstallFlag) {
					reinstallServiceAssembly(jbisa);
					reinstallFlag = false;
				}

			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Lists the assembly names on the host given as the first argument, or on a built-in default,
	 * then deletes one assembly's MQ connector by its old JNDI destination name.
	 */
	public static void main(String[] args) {
		try {

			SIBConfigService sibConfigService = new SIBConfigServiceImpl(
					args.length > 0 ? args[0] : "203.0.113.10");
			List<String> list = sibConfigService.searchAllJbiSA();

			for (String s : list) {
				System.out.println("当前服务组装名 ： " + s);
			}

			ServerConnection serverCons = new ServerConnection();
			serverCons.setJbisaName("upSOCreceiver");// mq的sa组装名
			serverCons.setTypeFlag("mq");
			serverCons.setOldJndiDestinationName("7777777777777777777777");

			// delServerCons wraps failures in RuntimeException, which the catch below prints.
			sibConfigService.delServerCons(serverCons);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
