/*
 * Parses a small XML string with a namespace-aware SAX parser, with SaxHelper as the parser's
 * event handler, then checks the flat list of Person records it collected. The expected list has
 * one record per element and one per text run, in document order. A text run is labelled "text",
 * and an element with no attributes keeps a null attribute field.
 */
package com.wn.doujia.module.richalert.Info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

@RunWith(RobolectricTestRunner.class)
public class SaxHelperTest {

    @Test
    public void xmlBecomesAFlatListOfNodesInDocumentOrder() throws Exception {
        // The root mixes attributes, a child element with text, a bare text run and an empty
        // element, so four records are expected.
        String xml = "<alert title=\"提示\" size=\"14\"><b>加粗</b>正文<img src=\"a.png\"/></alert>";
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        SaxHelper helper = new SaxHelper();
        factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), helper);

        List<Person> persons = helper.getPersons();
        assertEquals(4, persons.size());
        assertEquals("alert", persons.get(0).label);
        assertEquals("提示", persons.get(0).attribute.getString("title"));
        assertEquals("14", persons.get(0).attribute.getString("size"));
        assertNull(persons.get(0).content);
        assertEquals("b", persons.get(1).label);
        assertEquals("加粗", persons.get(1).content);
        assertNull(persons.get(1).attribute);
        assertEquals("text", persons.get(2).label);
        assertEquals("正文", persons.get(2).content);
        assertEquals("img", persons.get(3).label);
        assertEquals("a.png", persons.get(3).attribute.getString("src"));
    }
}
