/*
 * Saves a list of Place objects and an account type to hereiam/places.xml on external storage, and
 * reads them back. createXML builds a DOM tree with one account element followed by one place
 * element per item, each holding id, name, lat and lng, then writes it with a default Transformer.
 * The two read methods each parse the same file on their own, so they see only what the last
 * successful createXML wrote.
 */
package com.elvitia.imhere;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLgod {

	/**
	 * Returns true only once the file is written; parser or transform failures print a stack trace
	 * and return false. The hereiam directory is not created by this method.
	 */
	public boolean createXML(ArrayList<Place> places) {
		File xmlFile = new File(Environment.getExternalStorageDirectory(), "hereiam/places.xml");
		StreamResult result = new StreamResult(xmlFile);

		/* CREATE XML */

		try {
			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder;

			docBuilder = docFactory.newDocumentBuilder();
			Document doc = docBuilder.newDocument();

			Element rootElement = doc.createElement("places");
			doc.appendChild(rootElement);
			
			//create account type element: "normal" or "premium"
			Element account = doc.createElement("account");
			String accountType = "normal";
			// The saved type follows the static MainActivity.appoftheday flag at save time;
			// readAccountTypeXML later answers true only for the text premium.
			if(MainActivity.appoftheday) {
				accountType = "premium";
			}
			account.appendChild(doc.createTextNode(accountType));
			rootElement.appendChild(account);

			for (int i = 0; i < places.size(); i++) {

				Place p = places.get(i);

				Element place = doc.createElement("place");
				rootElement.appendChild(place);

				Element pid = doc.createElement("id");
				pid.appendChild(doc.createTextNode(p.getId()));
				place.appendChild(pid);

				Element pname = doc.createElement("name");
				pname.appendChild(doc.createTextNode(p.getName()));
				place.appendChild(pname);

				Element plat = doc.createElement("lat");
				// Coordinates are stored as their string form so readPlacesXML can turn them back
				// into numbers with Double.parseDouble.
				plat.appendChild(doc.createTextNode(p.getLat() + ""));
				place.appendChild(plat);

				Element plng = doc.createElement("lng");
				plng.appendChild(doc.createTextNode(p.getLng() + ""));
				place.appendChild(plng);

			}

			/*
			 * write the content into xml file
			 */
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);

			transformer.transform(source, result);
			return true;

		} catch (ParserConfigurationException e) {

			e.printStackTrace();
		} catch (TransformerException e) {

			e.printStackTrace();
		}
		return false;
	}
	
	
	
	/*READ XML*/
	
	public ArrayList<Place> readPlacesXML(){
		// Becomes null if anything fails, such as a missing file, a parse error, a missing child
		// element or a non-numeric coordinate, because every Exception is caught below.
		ArrayList<Place> restoredPlaces = new ArrayList<Place>();
		try {
			File xmlFile = new File(Environment.getExternalStorageDirectory(), "hereiam/places.xml");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(xmlFile);
            doc.getDocumentElement().normalize();
            NodeList nodeLst = doc.getElementsByTagName("place");
            System.out.println(nodeLst.getLength());
            
            for(int i = 0; i<nodeLst.getLength(); i++)
            {
            	// The i-th id, name, lat and lng come from document-wide lists, not from the i-th
            	// place element, so they pair up only while each place has exactly one of each and
            	// no other element uses those tag names; the third place reads ids.item(2),
            	// names.item(2) and so on.
            	NodeList ids = doc.getElementsByTagName("id");
                Node idNode = ids.item(i);
                String id = idNode.getTextContent();
                
                NodeList names = doc.getElementsByTagName("name");
                Node nameNode = names.item(i);
                String name = nameNode.getTextContent();
                
                NodeList lats = doc.getElementsByTagName("lat");
                Node latNode = lats.item(i);
                String lat = latNode.getTextContent();
                
                NodeList lngs = doc.getElementsByTagName("lng");
                Node lngNode = lngs.item(i);
                String lng = lngNode.getTextContent();
                
            	Place p = new Place(id, name, Double.parseDouble(lat), Double.parseDouble(lng));
            	restoredPlaces.add(i, p);
            }

		} catch (Exception e) {
			restoredPlaces = null;
		}
		
		return restoredPlaces;
    }
	
	
/**
 * Returns true only when the last account element reads premium; a missing or unparsable file
 * prints its exception and yields false.
 */
public boolean readAccountTypeXML(){
		
		try {
			File xmlFile = new File(Environment.getExternalStorageDirectory(), "hereiam/places.xml");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(xmlFile);
            doc.getDocumentElement().normalize();
            
                NodeList accounts = doc.getElementsByTagName("account");
                // With no account element the index is -1, item gives null, and the exception from
                // getTextContent is caught, so the answer is false.
                Node accountNode = accounts.item(accounts.getLength() - 1);
                String account = accountNode.getTextContent();
                
                if(account.equals("premium"))
                	return true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
		
	}	

	
	

}
