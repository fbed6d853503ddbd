/*
 * Carries out the JMX service on top of the helper base class. It opens a connection through
 * MBServerConnectionFactory when constructed and reuses it in m_connection for every call.
 * Endpoint configuration is read as XML from one MBean operation and parsed with dom4j; for
 * writes, the edited XML is sent back through a second operation. Service assembly actions pass
 * the assembly name to the base class, and the process and monitor queries turn base-class results
 * into Processor, MonitorEp and map structures.
 */
package com.pelletia.inforsib.impl;

import com.pelletia.inforsib.console.EndpointInfo;
import com.pelletia.inforsib.console.JbiSA;
import com.pelletia.inforsib.console.MonitorEp;
import com.pelletia.inforsib.console.Processor;
import com.pelletia.inforsib.service.JMXService;
import com.pelletia.inforsib.service.MBServerConnectionFactory;
import com.pelletia.inforsib.util.XbeanUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class JMXServiceImpl extends XbeanUtil implements JMXService
{
  protected String m_url = "service:jmx:rmi:///jndi/rmi://localhost/inforsib";
  protected String m_user = "admin";
  protected String m_password = "infor";
  /**
   * Static, so every instance shares it. It holds the last endpoint XML fetched.
   */
  protected static String confFile = null;
  
  
  /**
   * A null or empty argument keeps the field's default; the instance name field is inherited. The
   * constructor then connects, so a failed connection makes construction throw.
   */
  public JMXServiceImpl(String url, String user, String password, String instancename)
    throws Exception
  {
    this.m_url = (url != null) && (!"".equals(url)) ? url : this.m_url;
    this.m_user = (user != null) && (!"".equals(user)) ? user : this.m_user;
    this.m_password = (password != null) && (!"".equals(password)) ? password : this.m_password;
    this.m_instancename = (instancename != null) && (!"".equals(instancename)) ? instancename : this.m_instancename;

    reconnect();
  }


  public Map<String, String> getXbeanInfoFromXbean(ObjectName objectName)throws Exception {
		
		HashMap<String, String> configValues = new HashMap<String, String>();
		
		try {
			confFile = (String) m_connection.invoke(objectName,
					MTD_GETENDPOINTINFOFROMXBEAN, new Object[] {},
					new String[] {});

			Document document = DocumentHelper.parseText(confFile);
			// 获取document对象,如果文档无节点，则会抛出Exception提前结束
			Element e = document.getRootElement();
			String componentName=document.getRootElement().getQualifiedName();
			// Keeps the prefix of the root name, for example "abc:endpoint" gives "abc", and that
			// prefix selects the property list. A root name without a colon makes substring(0, -1)
			// throw, and the catch then returns null.
			componentName=componentName.substring(0, componentName.lastIndexOf(":"));
			List<String> property = getXbeanPropertites(componentName);
			for(String pro:property){
				
				// An absent attribute yields the NOSUCHVALUE default, and so does one whose value
				// equals it ignoring case. Both are left out, so the map holds only attributes
				// with real values.
				if(!(e.attributeValue(pro,NOSUCHVALUE).equalsIgnoreCase(NOSUCHVALUE))){
					configValues.put(pro, e.attributeValue(pro,NOSUCHVALUE));
				}
				
			}
			
		} catch (Exception e) {
			// Any failure here, including a parse error or a failed invoke, is printed and
			// reported as null instead of thrown, so callers must check for null.
			e.printStackTrace();
			return null;
		}
		return configValues;
	}

	public void modifyXMLDocument(Map<String, String> configValues,ObjectName objectName) throws DocumentException, IOException {

		try {
            confFile = (String) m_connection.invoke(objectName, MTD_GETENDPOINTINFOFROMXBEAN,new Object[] {},new String[] {});
			Document document = DocumentHelper.parseText(confFile);

			List<Element> list = document
					.selectNodes(document.getRootElement().getQualifiedName());
			for (Element element : list) {
				
				for (Iterator<?> it = element.attributeIterator();
					it.hasNext();) {
					
					Attribute attribute = (Attribute)it.next();
					
					// Only attributes already present are changed, matched by local name. Keys
					// with no matching attribute are ignored and no attribute is added. A null map
					// leaves the document unchanged.
					if(configValues!=null&&configValues.get(attribute.getName())!=null)
						attribute.setValue(configValues.get(attribute.getName()));

				}

			}
			
			// Saves even when nothing changed. A parse failure is thrown as is, any other failure as
			// an IOException.
			m_connection.invoke(objectName,
					MTD_SAVEENDPOINTINFOFROMXBEAN, new Object[] {document.asXML()},new String[]{TYP_JSTRING});
			

		} catch (DocumentException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

  public void startServiceAssembly(JbiSA sa)
    throws Exception
  {
    super.startServiceAssembly(sa.getName());
  }

  public void stopServiceAssembly(JbiSA sa)
    throws Exception
  {
    super.stopServiceAssembly(sa.getName());
  }

  public void shutdownServiceAssembly(JbiSA sa)
    throws Exception
  {
    super.shutdownServiceAssembly(sa.getName());
  }
  
  public void reinstallServiceAssembly(JbiSA sa)
  throws Exception
  {
	super.shutdownServiceAssembly(sa.getName());
	// Shutdown runs first, then the assembly is redeployed under the same name.
	super.reDeployServiceAssembly(sa.getName());
  }

  public List getAllProcesses() throws Exception{
	  List fileList = new ArrayList();
	  Processor pros[] = getProcessors();
	  // A null or empty processor array still gives an empty list, so this method never returns
	  // null.
	  if( pros != null && pros.length>0 ){
		  for( int i=0; i<pros.length; i++ ){
			  fileList.add(pros[i]);
		  }
		  return fileList;
	  }
	  else return fileList;
	  
  }
  //all end points of a process
  public MonitorEp[] getProcessEPs(Processor pro) throws Exception{
	  MonitorEp eps[] = null;
	  ObjectName epnames[] = getAllRelatedEndpoints(pro.getProcessorObjectName());
	  // With no related endpoints the result is null, not an empty array. Otherwise it has one
	  // entry per name, in the same order.
	  if( epnames != null && epnames.length>0 ) {
		eps = new MonitorEp[epnames.length];
	    for( int i=0; i<epnames.length; i++ ){
	    	   MonitorEp ep = new MonitorEp();
		       ObjectName obj = epnames[i];
		       EndpointInfo epinfo=this.getEndpointInfo(obj);
		       ep.setEpname(epinfo.getName());
		       ep.setIshealth(true);
		       ep.setMtd(epinfo.getMep());
		       ep.setComponentname(epinfo.getComponentName());
		       ep.setObjname(epinfo.getObjectName());
		       ep.setRole(epinfo.getRole());
		       ep.setServiceName(epinfo.getServiceName());
		       ep.setTargetep(epinfo.getTargetEndpointName());
		       ep.setTargetmtd(epinfo.getTargetMep());
		       ep.setTargetservice(epinfo.getTargetServiceName());
		       eps[i] = ep;
	    }
	    return eps;
	    
	  }
	  else return eps;//null
  }
  
  //获取ETL的测点属性
  public String[][] eplist4monitorinfo(ObjectName saObjectName) throws Exception {
	  return this.getETLMonitors(saObjectName);
  }
  
  //获取测点current last history三个方面的属性
  public HashMap getMonitorInfo(String eptemp) throws Exception {
     Map map = new HashMap();
  	 // Each name is the given prefix with a suffix added. If the result is not a valid object
  	 // name, the ObjectName constructor throws MalformedObjectNameException before any state is
  	 // read.
  	 ObjectName curobjname=new ObjectName(eptemp+KEY_CURRENT);
  	 ObjectName lastobjname=new ObjectName(eptemp+KEY_LAST);
  	 ObjectName hisobjname=new ObjectName(eptemp+KEY_HISTORY);
  	 Map curmap = getStates(curobjname);
  	 Map lastmap = getStates(lastobjname);
  	 Map hismap = getStates(hisobjname);
  	 map.put("currentmap", curmap);
  	 map.put("lastmap", lastmap);
  	 map.put("hismap", hismap);
  	
	 // The cast holds because map was created as a HashMap.
	 return (HashMap)map;
  }
  
  

  public void reconnect()
    throws Exception
  {
    // Closing first releases any earlier connection before the new one replaces it.
    close();

    MBServerConnectionFactory factory = MBServerConnectionFactory.instance();

    this.m_connection = factory.create(this.m_url, this.m_user, this.m_password);
  }

  public void close() throws Exception
  {
    if (this.m_connection != null)
    {
      this.m_connection.close();
      // Clearing the field means a second close does nothing, and it makes isConnected return
      // false.
      this.m_connection = null;
    }
  }

  public boolean isConnected()
  {
    return (this.m_connection != null) && (this.m_connection.isConnected());
  }

}
