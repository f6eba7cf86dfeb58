/*
 * Turns a SAX parse into a flat list of Person entries, in document order: one entry for each
 * element start and one for each text run outside an open element. startDocument must run first,
 * because it creates the list. tagName marks whether incoming characters belong to the current
 * element, and endElement clears it so that later text becomes a separate "text" entry. Nesting is
 * not kept.
 */
package com.wn.doujia.module.richalert.Info;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxHelper extends DefaultHandler {


    private String tagName = null;
    private ArrayList<Person> persons;
    private Person person;

    @Override
    public void startDocument() throws SAXException {


        persons = new ArrayList<Person>();
    }


    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {

        person = new Person();
        persons.add(person);
        person.label = localName;
        if (attributes != null && attributes.getLength() > 0) {
            JSONObject attributeValues = new JSONObject();
            for (int i = 0; i < attributes.getLength(); i++) {
                attributeValues.put(attributes.getLocalName(i), attributes.getValue(i));
            }
            person.attribute = attributeValues;
        }
        tagName = localName;
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {

        String content = new String(ch, start, length);
        if (null != tagName) {// 读到xml主标签内部的值
            // SAX may split one text run over several calls, so each piece is appended to the
            // entry's content rather than replacing it.
            if (TextUtils.isEmpty(person.content)) {
                person.content = content;
            } else {
                person.content += content;
            }
        } else {


            // Text outside an open element, such as the text between </b> and <i>, gets its own
            // entry labelled text.
            person = new Person();
            persons.add(person);
            person.label = "text";
            person.content = content;
            person = null;
        }

    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        person = null;
        tagName = null;

    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    public ArrayList<Person> getPersons() {
        return persons;
    }
}
