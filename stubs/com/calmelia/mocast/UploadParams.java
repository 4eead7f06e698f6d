// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// what the photo page uploads: the picture's file, the address it is sent to and the share page's address.
package com.calmelia.mocast;

class UploadParams {
    String imagePath;
    String submitUrl;
    String shareUrl;
}
