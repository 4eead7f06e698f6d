// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// tells archive and image resources apart by their file extension.
package com.calmelia.mocast;

class FileTypes {
    static boolean isArchive(String extension) {
        return "zip".equalsIgnoreCase(extension);
    }

    static boolean isImage(String extension) {
        return "png".equalsIgnoreCase(extension) || "jpg".equalsIgnoreCase(extension)
                || "jpeg".equalsIgnoreCase(extension) || "gif".equalsIgnoreCase(extension);
    }
}
