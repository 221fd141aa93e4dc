package stubs.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import dalvik.system.DexFile;

/**
 * Stand-in for the device's dex files under Robolectric (the host JVM has none): a DexFile lists
 * the classes on the JVM's class path, so that libraries that find their classes by listing the
 * app's dex files (ARouter's route tables) find them here too.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    private static List<String> classNames;

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected void __constructor__(File file) {
    }

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(classPathClassNames());
    }

    @Implementation
    protected void close() {
    }

    private static synchronized List<String> classPathClassNames() {
        if (classNames == null) {
            classNames = new ArrayList<>();
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                File file = new File(entry);
                if (file.isDirectory()) {
                    addDirectory(file, file.getAbsolutePath().length() + 1);
                } else if (file.getName().endsWith(".jar")) {
                    addJar(file);
                }
            }
        }
        return classNames;
    }

    private static void addDirectory(File dir, int rootLength) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                addDirectory(child, rootLength);
            } else if (child.getName().endsWith(".class")) {
                addClassFile(child.getAbsolutePath().substring(rootLength));
            }
        }
    }

    private static void addJar(File jar) {
        try (ZipFile zip = new ZipFile(jar)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.endsWith(".class")) {
                    addClassFile(name);
                }
            }
        } catch (IOException e) {
            // An unreadable jar holds no classes for us.
        }
    }

    private static void addClassFile(String path) {
        classNames.add(path.substring(0, path.length() - ".class".length()).replace(File.separatorChar, '.').replace('/', '.'));
    }
}
