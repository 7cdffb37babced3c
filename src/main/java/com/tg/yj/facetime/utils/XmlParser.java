/*
 * Keeps a list of VideoInfo records in an XML file of the form <videos><video title camera time
 * path/></videos>. modifyFile rewrites the whole file from a list, and getVideoList reads it back
 * through parseByPull, returning an empty list when the file is absent. saxForXml parses the same
 * format with SAX through VideoSaxHandler but returns only whether parsing completed.
 */
package com.tg.yj.facetime.utils;

import android.util.Xml;

import com.tg.yj.facetime.adapter.VideoInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class XmlParser {

	
	public static final String FILENAME = "video_info.xml";
	
	public static String videoInfoFileDir = "";
	
	/**
	 * A missing file is not an error: it yields a new empty list, so callers can add to it and
	 * save it with modifyFile.
	 */
	public static List getVideoList(File videoInfoFile) {
		List lvi = null;
		if (!videoInfoFile.exists()) {
			lvi = new ArrayList();
			return lvi;
		}
		lvi = parseByPull(videoInfoFile);
		
		return lvi;
	}
	
	/**
	 * Rewrites the file from scratch: the old file is deleted first, so an exception partway
	 * through leaves the file missing or partial and returns false.
	 */
	public static boolean modifyFile(File videoInfoFile, List lvi) {
		boolean b = true;
		FileOutputStream fos = null;
		
		try {
			if (videoInfoFile.exists()) {
				videoInfoFile.delete();
			}
			if (videoInfoFile.createNewFile()) {
				fos = new FileOutputStream(videoInfoFile);
				XmlSerializer serializer = Xml.newSerializer();
				serializer.setOutput(fos, "UTF-8");
				
				serializer.startDocument("UTF-8", null);
				serializer.startTag(null, "videos");
				// Each list element must be a VideoInfo; it becomes one empty video element
				// carrying its four fields as attributes, so two entries give <videos><video
				// .../><video .../></videos>.
				for (int i = 0; i < lvi.size(); i++) {
					VideoInfo vi = (VideoInfo)lvi.get(i);
					serializer.startTag(null, "video");
					
					serializer.attribute(null, "title", vi.getTitle());		//标题
					serializer.attribute(null, "camera", vi.getCamera());	//摄像头名
					serializer.attribute(null, "time", vi.getTime());		//时间
					serializer.attribute(null, "path", vi.getPath());		//文件路径
					
					serializer.endTag(null, "video");
					
					LogUtil.i("lvi size : " + i + "write title :  " + vi.getTitle() + "vi ");
				}
				LogUtil.i("lvi size : " + lvi.size() + "write");
				serializer.endTag(null, "videos");
				
				// endDocument closes any open tags, and flush pushes the buffered text to the
				// stream before the finally block closes it.
				serializer.endDocument();
				serializer.flush();
			}
		} catch(Exception e) {
			b = false;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				b = false;
			}
		}
		return b;
	}
	
	/** 
     * 使用Pull方式解析xml文档 
     * @param videoInfoFile 
     */
    public static List parseByPull(File videoInfoFile) {
    	// Collects one VideoInfo per video start tag and ignores every other event; on a parse or
    	// I/O error it logs and returns the entries read so far, so a file cut off after two
    	// videos yields two.
    	List list = new ArrayList();
		FileInputStream fis = null;
		
		try {
			fis = new FileInputStream(videoInfoFile);
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(fis, "UTF-8");
			
			int eventType = parser.getEventType();
			
			while(eventType!=XmlPullParser.END_DOCUMENT) {
				
				switch(eventType) {	
				case XmlPullParser.START_DOCUMENT: 
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("video")) {
						VideoInfo vi = new VideoInfo();
						// Attributes are looked up by name, so their order in the file does not
						// matter, and a missing attribute is stored as null.
						vi.setTitle(parser.getAttributeValue(null, "title"));
						vi.setTime(parser.getAttributeValue(null, "time"));
						vi.setPath(parser.getAttributeValue(null, "path"));
						vi.setCamera(parser.getAttributeValue(null, "camera"));
						list.add(vi);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType=parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return list;
    }
    
    /**
     * 使用SAX解析xml文档
     * @param videoInfoFile
     */
    public static boolean saxForXml(File videoInfoFile) {
    	// True only when the SAX parse runs to the end without an exception; the VideoInfo list
    	// built by the handler is not returned.
    	boolean b = false;
    	InputStream is = null;
    	
    	try {
    		is = new FileInputStream(videoInfoFile);
    		//获取实例
    		SAXParserFactory factory = SAXParserFactory.newInstance();
    		SAXParser parser = factory.newSAXParser();
    		//创建处理器对象
    		VideoSaxHandler vsh = new VideoSaxHandler();
    		//解析
    		parser.parse(is, vsh);
    		b = true;
    	} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return b;
    }
    
    /**
     * SAX handler that starts a fresh list at startDocument and appends a VideoInfo for each video
     * element; the remaining callbacks do nothing.
     */
    static class VideoSaxHandler extends DefaultHandler {
    	
    	List videoList = null;
    	
    	@Override
    	public void characters(char[] ch, int start, int length)
    			throws SAXException {

    	}
    	
    	@Override
    	public void endDocument() throws SAXException {

    	}

    	@Override
    	public void endElement(String uri, String localName, String qName)
    			throws SAXException {
    		
    	}

    	@Override
    	public void startDocument() throws SAXException {
    		videoList = new ArrayList();
    	}

    	@Override
    	public void startElement(String uri, String localName, String qName,
    			Attributes attributes) throws SAXException {
    		
    		// qName is compared rather than localName because a default SAXParserFactory is not
    		// namespace-aware and may leave localName empty.
    		if (qName.equals("video")) {
    			VideoInfo vi = new VideoInfo();
    			vi.setTitle(attributes.getValue("title"));
    			vi.setCamera(attributes.getValue("camera"));
    			vi.setTime(attributes.getValue("time"));
    			vi.setPath(attributes.getValue("path"));
    			videoList.add(vi);
    			LogUtil.i("lvi size : read file start element" + attributes.getValue("title"));
    		}
    	}
    }
}
