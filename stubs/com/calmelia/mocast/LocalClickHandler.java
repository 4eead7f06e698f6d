// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// a click that opens a resource stored on the device.
package com.calmelia.mocast;

class LocalClickHandler extends ClickHandler {
}
