package com.rallerel.router;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import dalvik.system.DexFile;

/**
 * Stand-in for the device's dex files under Robolectric, the app's host in tests: on a device the app's dex
 * holds the classes of the app and of every library packed into it, and ARouter reads its route tables from
 * that list when it starts. Here the same classes sit on the JVM's class path, so the list is read from there.
 */
@Implements(DexFile.class)
public class ShadowAppDexFile {

    private static String[] classNames;

    @Implementation
    protected static synchronized String[] getClassNameList(Object cookie) {
        if (classNames == null) {
            List<String> names = new ArrayList<>();
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                if (entry.endsWith(".jar")) {
                    addJar(entry, names);
                } else if (new File(entry).isDirectory()) {
                    addDirectory(Paths.get(entry), names);
                }
            }
            classNames = names.toArray(new String[0]);
        }
        return classNames;
    }

    private static void addJar(String path, List<String> names) {
        try (JarFile jar = new JarFile(path)) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                addClass(entries.nextElement().getName(), names);
            }
        } catch (IOException ignored) {
            // not a readable jar: it holds no classes for the app
        }
    }

    private static void addDirectory(Path root, List<String> names) {
        try (Stream<Path> files = Files.walk(root)) {
            files.forEach(file -> addClass(root.relativize(file).toString().replace(File.separatorChar, '/'), names));
        } catch (IOException ignored) {
            // an unreadable folder holds no classes for the app
        }
    }

    private static void addClass(String fileName, List<String> names) {
        if (fileName.endsWith(".class")) {
            names.add(fileName.substring(0, fileName.length() - ".class".length()).replace('/', '.'));
        }
    }
}
