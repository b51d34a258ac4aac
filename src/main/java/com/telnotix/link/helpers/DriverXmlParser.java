/*
 * Reads a driver catalog XML stream with a pull parser, looking for product elements whose ids and
 * rid attributes match a product in the given DriverInfo. For each product element found, it
 * compares the connection's latest driver version with versions taken from the document, chosen by
 * the connection's driver type. It may then clear the new-driver flag through Utils. Exceptions
 * from the parse are swallowed at the top level, and the input stream is closed in every case.
 */
package com.telnotix.link.helpers;

import proto.Metrics;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DriverXmlParser {

    /**
     * Namespace processing is off, so tag names are matched as written, including any prefix. Any
     * exception during parsing is caught and dropped; only close() can throw out of here.
     */
    public void checkDriver(InputStream in, Metrics.DriverInfo driverInfo) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            parser.nextTag();
            readDriverInfo(parser, driverInfo);
        } catch (Exception ex) {

        } finally {
            in.close();
        }
    }

    /**
     * Walks tags until END_DOCUMENT. When nextTag throws on content that is not whitespace or a
     * tag, it falls back to next(), so that content is stepped over instead of ending the loop.
     */
    private void readDriverInfo(XmlPullParser parser, Metrics.DriverInfo driverInfo) throws IOException, XmlPullParserException {
        while(true) {
            int event;
            try {
                event = parser.nextTag();
            } catch (Exception ex) {
                event = parser.next();
                if (event == XmlPullParser.END_DOCUMENT)
                    return;
            }

            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                Log.d("XML_PARSER", TextUtils.isEmpty(name)?"":parser.getName());
                // Only START_TAG events named product are inspected; ids and rid stay null if
                // those attributes are absent.
                if (!TextUtils.isEmpty(name) && name.compareTo("product") == 0) {
                    String ids = null;
                    String rid = null;

                    Log.d("XML_PARSER", "\tPRODUCT - "+name);
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        String attrName = parser.getAttributeName(i);
                        String attrValue = parser.getAttributeValue(i);
                        Log.d("XML_PARSER", "\t\tATTR - "+attrName+" = "+attrValue);

                        if (attrName.compareTo("ids") == 0) {
                            ids = attrValue;
                        } else if (attrName.compareTo("rid") == 0) {
                            rid = attrValue;
                        }
                    }

                    checkProduct(parser, driverInfo, ids, rid);
                }

            }
        }
    }

    /**
     * Latest version and driver type come from the shared gRPC connection info. Returns true as
     * soon as a matching product shows the latest version is greater, after setting the new-driver
     * flag to false. Returns false when no product matches or nothing compares greater.
     */
    private boolean checkProduct(XmlPullParser parser, Metrics.DriverInfo driverInfo, String ids, String rid) throws IOException, XmlPullParserException {
        Metrics.ConnectionInfo connectionInfo = GRPCHelper.INSTANCE.getConnectionInfo();
        String latestVersion = connectionInfo.getDriverVersion();
        String installedVersion = driverInfo.getVersion();
        Metrics.ConnectionInfo.DriverType type = connectionInfo.getDriverType();

        Collection<Metrics.ProductInfo> products = driverInfo.getProducts();
        for (Metrics.ProductInfo productInfo : products) {
            // A product matches only when both ids and rid equal the attributes; compareTo throws
            // NullPointerException if either attribute was missing.
            if (productInfo.getIds().compareTo(ids) == 0 && productInfo.getRid().compareTo(rid) == 0) {
                String[] driverValues = findBetaAndWhql(parser, installedVersion);
                String beta = driverValues[0];
                String whql = driverValues[1];

                // WHQL connections compare only against the whql value; BETA connections accept
                // either the beta or the whql value being lower.
                if(type == Metrics.ConnectionInfo.DriverType.WHQL) {
                    if (compareVersions(latestVersion, whql) > 0) {
                        Utils.setThereIsNewDriverVersion(false);
                        return true;
                    }
                } else if(type == Metrics.ConnectionInfo.DriverType.BETA) {
                    if (compareVersions(latestVersion, beta) > 0 || compareVersions(latestVersion, whql) > 0) {
                        Utils.setThereIsNewDriverVersion(false);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException ex) {
                c = x.compareTo(y);
            }
            if (c != 0) return c;
        }
        return 0;
    }

    /**
     * Scans forward from the current parser position for a start tag named after the installed
     * version; returns an empty array if the document ends first.
     */
    private String[] findBetaAndWhql(XmlPullParser parser, String version) throws IOException, XmlPullParserException {
        while(true) {
            int event;
            try {
                event = parser.nextTag();
            } catch (Exception ex) {
                event = parser.next();
                if (event == XmlPullParser.END_DOCUMENT)
                    return new String[0];
            }

            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                Log.d("XML_PARSER", TextUtils.isEmpty(name)?"":parser.getName());
                if (!TextUtils.isEmpty(name) && name.compareTo(version) == 0) {
                    while(parser.next() != XmlPullParser.START_TAG && parser.getName().compareTo("version") == 0) {

                    }
                }
            }
        }
    }
}
