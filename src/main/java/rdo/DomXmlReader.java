/*
 * Turns XML reply strings into Java values: each public reader sets up a DOM parser with external
 * entities switched off, parses the whole string and reads fields through three private helpers
 * that look only at the direct children of a node. readFeeinfoXML fills a FeeInfo,
 * readCmnetWifiFeeInfoXML returns a code and URL or message pair, and readChargeEndInfoXML returns
 * only the numeric code. None of them throws; each catches every exception, prints its stack trace
 * and returns what it gathered or a fallback.
 */
package rdo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 类名：DomXmlReader.java
 * 作用：读取XML数据
 */
public class DomXmlReader {

	/**
	 * 获取fee info xml 数据
	 * @param backInfo 需要剖析的字符串
	 */
	public static FeeInfo readFeeinfoXML(String backInfo) {
		// Created before parsing so a failure still returns an object: fields set before the
		// exception stay, and ResultCode stays 0 when its tag is missing, because parseInt("")
		// throws.
		FeeInfo info = new FeeInfo();
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); 
		// Must run before newDocumentBuilder, since the builder takes its settings from the
		// factory when it is created.
		disableExternalEntities(factory);
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
			InputStream is = new ByteArrayInputStream(backInfo.getBytes());
	        Document dom = builder.parse(is);
	        Element root = dom.getDocumentElement();
	        Element feeNode = root;
	        
	        String resultCode = searchValueByTag(feeNode, "ResultCode");
	        info.setResultCode(Integer.parseInt(resultCode));
	        if(info.getResultCode() == 200)
	        {
	        	Node orderNode = searchNodeByTag(feeNode, "Order");
	        	String verifValue = searchValueByTag(orderNode, "VerifType");
	        	info.setVerifType(Integer.parseInt(verifValue));
	        	
	        	String businessDesc = searchValueByTag(orderNode, "BusinessDesc");
	        	info.setBusinessDesc(businessDesc);
	        	
	        	String price = searchValueByTag(orderNode, "Price");
	        	info.setPriceDesc(price);
	        	
	        	// Each VerifType reads a different Submit child of Order: 0 the SMS code URL, 1
	        	// the SubmitUrl under ButtonTag, 2 a picture URL plus one SubmitPic per ButtonTag,
	        	// 3 a picture URL plus one SubmitUrl; other values set none of these.
	        	if(info.getVerifType() == 0 ){
	        		Node submit0 = searchNodeByTag(orderNode, "Submit0");
	            	String smsVerifyCodeUrl = searchValueByTag(submit0, "GetSMSVerifyCodeUrl");
	            	info.setGetSMSVerifyCodeUrl(smsVerifyCodeUrl);
	            	
	             }else if(info.getVerifType() == 1){
	            	 Node submit1 = searchNodeByTag(orderNode, "Submit1");
	            	 Node buttonTag = searchNodeByTag(submit1, "ButtonTag");
	            	 String submitUrl = searchValueByTag(buttonTag, "SubmitUrl");
	            	 info.setSubmitUrl(submitUrl);
	            	 
	             }else if(info.getVerifType() == 2){
	            	 Node submit2 = searchNodeByTag(orderNode, "Submit2");
	            	 String verifyCodePicUrl = searchValueByTag(submit2, "VerifyCodePicUrl");
	            	 info.setVerifyCodePicUrl(verifyCodePicUrl);
	            	 
	            	 // Takes every ButtonTag under Submit2 in document order, so three ButtonTag
	            	 // children give three SubmitPic entries, each pairing its own PicUrl and
	            	 // SubmitUrl.
	            	 ArrayList<Node> verifyNodes = searchNodeListByTag(submit2, "ButtonTag");
	            	 ArrayList<SubmitPic> submitPics = new ArrayList<SubmitPic>();
	            	 for(int i=0;i<verifyNodes.size();i++)
	            	 {
	            		 SubmitPic sp = new SubmitPic();
	            		 sp.setPicUrl(searchValueByTag(verifyNodes.get(i), "PicUrl"));
	            		 sp.setSubmitUrl(searchValueByTag(verifyNodes.get(i), "SubmitUrl"));
	            		 submitPics.add(sp);
	            	 }
	            	 info.setSubmitPics(submitPics);
	            	 
	             }else if(info.getVerifType() == 3){
	            	 Node submit3 = searchNodeByTag(orderNode, "Submit3");
	            	 String verifyCodePicUrl = searchValueByTag(submit3, "VerifyCodePicUrl");
	            	 info.setVerifyCodePicUrl(verifyCodePicUrl);
	            	 
	            	 Node buttonTag = searchNodeByTag(submit3, "ButtonTag");
	            	 String submitUrl = searchValueByTag(buttonTag, "SubmitUrl");
	            	 info.setSubmitUrl(submitUrl);
	             }
	        	
	        }
	        else
	        {
	        	String resultMsg = searchValueByTag(feeNode, "ResultMsg");
	        	info.setResultMsg(resultMsg);
	        }
			
	        //关闭资源
	        is.close();
	        
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		return info;
	}
	
	/**
	 * 获取评费连接
	 * @return 返回码和提交URL（失败时为错误信息）
	 */
	public static String[] readCmnetWifiFeeInfoXML(String backInfo) {
		// Both start empty, so a parse failure returns two empty strings, and a failure after
		// ResultCode was read returns that code with an empty second element.
		String backStr = "";
		String backCode = "";
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); 
		disableExternalEntities(factory);
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
			InputStream is = new ByteArrayInputStream(backInfo.getBytes());
	        Document dom = builder.parse(is);
	        Element root = dom.getDocumentElement();
	        Element feeNode = root;
	      
	        backCode = searchValueByTag(feeNode, "ResultCode");
	        // Compared as text, so a code written as "0200" or with spaces around it does not
	        // count as success.
	        if(backCode.equals("200")) {
	        	// Walks Order, Submit0, ButtonTag and SubmitUrl in turn; if a step finds no
	        	// element, the next lookup gets null and throws, leaving backStr empty.
	        	backStr = searchValueByTag(
	        			searchNodeByTag(
	        					searchNodeByTag(
	        							searchNodeByTag(feeNode, "Order"), "Submit0"), "ButtonTag"), "SubmitUrl");
	        } else {
	        	backStr = searchValueByTag(feeNode, "ResultMsg");
	        }
	        
	        //关闭资源
	        is.close();
	        
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		return new String[]{backCode, backStr};
	}
	
	/**
	 * Returns the root's ResultCode as an int, or 9999 when parsing fails or the tag is missing or
	 * not a number.
	 */
	public static int readChargeEndInfoXML(String backInfo) {
		int resultCode;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); 
		disableExternalEntities(factory);
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
			InputStream is = new ByteArrayInputStream(backInfo.getBytes());
	        Document dom = builder.parse(is);
	        Element root = dom.getDocumentElement();
	        Element feeNode = root;
	        
	        resultCode = Integer.parseInt(searchValueByTag(feeNode, "ResultCode"));
							
			//关闭资源
			is.close();
		} catch (Exception e) {
			resultCode = 9999;
			e.printStackTrace();
		}
		 
		return resultCode;
	}
	
	/**
	 * 禁止解析外部实体
	 */
	private static void disableExternalEntities(DocumentBuilderFactory factory)
	{
		// Each feature has its own try, so a parser lacking one still gets the other disabled.
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (Exception e) {
			// 解析器不支持该特性时忽略
		}
		try {
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// 解析器不支持该特性时忽略
		}
	}
	
	/** 搜索指定节点类型的节点数据
	 */
	private static String searchValueByTag(Node targetNode,String tag)
	{
		String value = "";
		
		// Scans only direct children of targetNode and stops at the first element named tag; the
		// result joins that element's child node values, so a Price element whose only text is 12
		// gives "12", and no match gives "".
		Node node = targetNode.getFirstChild();
		while(node!=null)
		{
			if(node.getNodeType() == Node.ELEMENT_NODE)
			{
				if(node.getNodeName().equals(tag))
				{
		        	NodeList list = node.getChildNodes();
		        	for(int i = 0 ; i < list.getLength() ; i++)
		        	{
		        		value += list.item(i).getNodeValue();
		        	}
					break;
				}
			}
			//取得下一个兄弟节点
			node = node.getNextSibling();
		}
        
		return value;
	}
	
	/** 搜索指定节点类型的同级子节点
	 */
	private static Node searchNodeByTag(Node targetNode,String tag)
	{
		Node backNode = null;
		
		// Unlike searchValueByTag this keeps scanning after a match, so among same-named children
		// the last is returned; null means none matched.
		Node node = targetNode.getFirstChild();
		while(node!=null)
		{
			if(node.getNodeType() == Node.ELEMENT_NODE)
			{
				if(node.getNodeName().equals(tag))
				{
					backNode = node;
				}
			}
			//取得下一个兄弟节点
			node = node.getNextSibling();
		}
        
		return backNode;
	}
	
	/**
	 * 搜索指定节点类型的同级子节点列表
	 */
	private static ArrayList<Node> searchNodeListByTag(Node targetNode,String tag)
	{
		ArrayList<Node> nodeArray = new ArrayList<Node>();
				
		// Collects every direct child element named tag in document order, or an empty list if
		// none match.
		Node node = targetNode.getFirstChild();
		while(node!=null)
		{
			if(node.getNodeType() == Node.ELEMENT_NODE)
			{
				if(node.getNodeName().equals(tag))
				{
					nodeArray.add(node);
				}
			}
			//取得下一个兄弟节点
			node = node.getNextSibling();
		}
        
		return nodeArray;
	}
}
