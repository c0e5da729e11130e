// Stand-in for kSOAP2's SoapObject: used only as a type.
package org.ksoap2.serialization;

public class SoapObject {
}
