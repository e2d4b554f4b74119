// Stand-in for ARouter's (arouter-api) LogisticsCenter: the route index. The real one reads the
// route tables generated into the APK's dex; this one reads the app's class files on the class path
// (the directories or jars that hold com/galbevo and com/torderel) with ASM, taking each class's
// @Route and @Interceptor annotations (CLASS retention, so reflection cannot see them), and the
// @Autowired fields of an injection target.
package com.alibaba.android.arouter.core;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.util.Log;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IProvider;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Opcodes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class LogisticsCenter {

    private static final String TAG = "ARouter::";
    /** The app's own packages; every class file in the roots that hold them is read. */
    private static final String[] APP_PACKAGES = {"com/galbevo", "com/torderel"};
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static final String INTERCEPTOR = "Lcom/alibaba/android/arouter/facade/annotation/Interceptor;";
    private static final String AUTOWIRED = "Lcom/alibaba/android/arouter/facade/annotation/Autowired;";
    private static final byte[] MARK = "arouter/facade/annotation/".getBytes(StandardCharsets.UTF_8);

    /** A class found with @Route or @Interceptor. */
    public static final class RouteEntry {
        public final String className;
        public final String path;
        public final String group;
        public final String name;
        public final int priority;
        public final int extras;
        private Class<?> destination;
        private RouteType type;

        RouteEntry(String className, String path, String group, String name, int priority, int extras) {
            this.className = className;
            this.path = path;
            this.group = group;
            this.name = name;
            this.priority = priority;
            this.extras = extras;
        }

        public synchronized Class<?> getDestination(ClassLoader loader) throws ClassNotFoundException {
            if (destination == null) {
                destination = Class.forName(className, false, loader);
                type = typeOf(destination);
            }
            return destination;
        }

        /**
         * Null until getDestination has loaded the class, whereas ARouter's route metadata carries
         * the type from its generated tables.
         */
        public synchronized RouteType getType() {
            return type;
        }
    }

    /** An @Autowired field of an injection target. */
    public static final class AutowiredField {
        public final String owner;
        public final String field;
        public final String name;

        AutowiredField(String owner, String field, String name) {
            this.owner = owner;
            this.field = field;
            this.name = name;
        }
    }

    private static Map<String, RouteEntry> routes;
    private static List<RouteEntry> interceptors;
    private static final Map<String, List<AutowiredField>> autowiredCache = new HashMap<>();

    private LogisticsCenter() {
    }

    /** Reads the class path once; later calls keep the index. */
    public static synchronized void loadIndex(ClassLoader loader) {
        if (routes != null) {
            return;
        }
        Map<String, RouteEntry> foundRoutes = new LinkedHashMap<>();
        List<RouteEntry> foundInterceptors = new ArrayList<>();
        long start = System.currentTimeMillis();
        for (String root : appRoots(loader)) {
            File file = new File(root);
            try {
                if (file.isDirectory()) {
                    scanDirectory(file, foundRoutes, foundInterceptors);
                } else if (file.isFile()) {
                    scanJar(file, foundRoutes, foundInterceptors);
                }
            } catch (IOException e) {
                Log.e(TAG, "Cannot read " + root, e);
            }
        }
        // ARouter keys interceptors by priority in a map that throws when two share one; this
        // stable sort keeps both, with equal priorities in scan order.
        Collections.sort(foundInterceptors, (a, b) -> Integer.compare(a.priority, b.priority));
        routes = foundRoutes;
        interceptors = foundInterceptors;
        Log.i(TAG, "Found " + routes.size() + " routes and " + interceptors.size() + " interceptors in "
                + (System.currentTimeMillis() - start) + " ms");
    }

    /**
     * After loadIndex every path is present, while ARouter's warehouse holds a path only once its
     * group has been loaded.
     */
    public static synchronized RouteEntry route(String path) {
        return routes == null ? null : routes.get(path);
    }

    public static synchronized List<RouteEntry> routes() {
        return routes == null ? Collections.<RouteEntry>emptyList() : new ArrayList<>(routes.values());
    }

    /** Interceptors, lowest priority number first. */
    public static synchronized List<RouteEntry> interceptors() {
        return interceptors == null ? Collections.<RouteEntry>emptyList() : new ArrayList<>(interceptors);
    }

    /**
     * ARouter's route processor gives only Activity, Fragment, IProvider and Service types and
     * rejects other classes at build time; this also maps ContentProvider and BroadcastReceiver
     * and falls back to UNKNOWN.
     */
    public static RouteType typeOf(Class<?> cls) {
        if (Activity.class.isAssignableFrom(cls)) {
            return RouteType.ACTIVITY;
        }
        if (IProvider.class.isAssignableFrom(cls)) {
            return RouteType.PROVIDER;
        }
        if (androidx.fragment.app.Fragment.class.isAssignableFrom(cls)
                || android.app.Fragment.class.isAssignableFrom(cls)) {
            return RouteType.FRAGMENT;
        }
        if (Service.class.isAssignableFrom(cls)) {
            return RouteType.SERVICE;
        }
        if (ContentProvider.class.isAssignableFrom(cls)) {
            return RouteType.CONTENT_PROVIDER;
        }
        if (BroadcastReceiver.class.isAssignableFrom(cls)) {
            return RouteType.BOARDCAST;
        }
        return RouteType.UNKNOWN;
    }

    /** The @Autowired fields of cls and its superclasses, read from their class files. */
    public static List<AutowiredField> autowiredFields(Class<?> cls) {
        synchronized (autowiredCache) {
            List<AutowiredField> cached = autowiredCache.get(cls.getName());
            if (cached != null) {
                return cached;
            }
        }
        List<AutowiredField> fields = new ArrayList<>();
        ClassLoader loader = cls.getClassLoader();
        for (Class<?> c = cls; c != null && c != Object.class && loader != null; c = c.getSuperclass()) {
            if (c.getName().startsWith("android.") || c.getName().startsWith("androidx.")) {
                break;
            }
            byte[] bytes;
            try (InputStream in = loader.getResourceAsStream(c.getName().replace('.', '/') + ".class")) {
                if (in == null) {
                    continue;
                }
                bytes = readAll(in);
            } catch (IOException e) {
                continue;
            }
            if (indexOf(bytes, MARK) < 0) {
                continue;
            }
            final String owner = c.getName();
            new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public FieldVisitor visitField(int access, final String fieldName, String descriptor,
                                               String signature, Object value) {
                    return new FieldVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                            if (!AUTOWIRED.equals(desc)) {
                                return null;
                            }
                            final Map<String, Object> values = new HashMap<>();
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String name, Object v) {
                                    values.put(name, v);
                                }

                                @Override
                                public void visitEnd() {
                                    // Only the name is kept; the required flag that ARouter's
                                    // generated injector checks is dropped.
                                    fields.add(new AutowiredField(owner, fieldName, string(values.get("name"))));
                                }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        }
        synchronized (autowiredCache) {
            autowiredCache.put(cls.getName(), fields);
        }
        return fields;
    }

    /** The class path roots (directories or jars) that hold the app's packages. */
    private static Set<String> appRoots(ClassLoader loader) {
        Set<String> roots = new LinkedHashSet<>();
        for (String pkg : APP_PACKAGES) {
            try {
                Enumeration<URL> urls = loader.getResources(pkg);
                while (urls.hasMoreElements()) {
                    String root = rootOf(urls.nextElement(), pkg);
                    if (root != null) {
                        roots.add(root);
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "Cannot list " + pkg, e);
            }
        }
        if (roots.isEmpty()) {
            // No directory entries (e.g. a jar written without them): look at each class path entry.
            String classPath = System.getProperty("java.class.path", "");
            for (String entry : classPath.split(File.pathSeparator)) {
                if (entry.isEmpty()) {
                    continue;
                }
                File file = new File(entry);
                for (String pkg : APP_PACKAGES) {
                    if (file.isDirectory() ? new File(file, pkg).isDirectory() : holdsPackage(file, pkg)) {
                        roots.add(file.getPath());
                    }
                }
            }
        }
        return roots;
    }

    private static String rootOf(URL url, String pkg) {
        try {
            String path = URLDecoder.decode(url.getPath(), "UTF-8");
            if ("file".equals(url.getProtocol())) {
                if (path.endsWith("/")) {
                    path = path.substring(0, path.length() - 1);
                }
                return path.endsWith(pkg) ? path.substring(0, path.length() - pkg.length()) : null;
            }
            if ("jar".equals(url.getProtocol())) {
                int bang = path.indexOf("!/");
                String jar = bang < 0 ? path : path.substring(0, bang);
                return jar.startsWith("file:") ? jar.substring("file:".length()) : jar;
            }
        } catch (IOException e) {
            Log.e(TAG, "Bad class path URL " + url, e);
        }
        return null;
    }

    private static boolean holdsPackage(File jar, String pkg) {
        if (!jar.isFile() || !jar.getName().endsWith(".jar")) {
            return false;
        }
        try (JarFile jarFile = new JarFile(jar)) {
            Enumeration<JarEntry> entries = jarFile.entries();
            while (entries.hasMoreElements()) {
                if (entries.nextElement().getName().startsWith(pkg + "/")) {
                    return true;
                }
            }
        } catch (IOException ignored) {
            // not a readable jar
        }
        return false;
    }

    private static void scanDirectory(File dir, Map<String, RouteEntry> foundRoutes,
                                      List<RouteEntry> foundInterceptors) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                scanDirectory(child, foundRoutes, foundInterceptors);
            } else if (child.getName().endsWith(".class")) {
                try (InputStream in = new java.io.FileInputStream(child)) {
                    readClass(readAll(in), foundRoutes, foundInterceptors);
                }
            }
        }
    }

    private static void scanJar(File jar, Map<String, RouteEntry> foundRoutes,
                                List<RouteEntry> foundInterceptors) throws IOException {
        try (JarFile jarFile = new JarFile(jar)) {
            Enumeration<JarEntry> entries = jarFile.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.getName().endsWith(".class")) {
                    try (InputStream in = jarFile.getInputStream(entry)) {
                        readClass(readAll(in), foundRoutes, foundInterceptors);
                    }
                }
            }
        }
    }

    private static void readClass(byte[] bytes, final Map<String, RouteEntry> foundRoutes,
                                  final List<RouteEntry> foundInterceptors) {
        if (indexOf(bytes, MARK) < 0) {
            return;
        }
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            private String className;

            @Override
            public void visit(int version, int access, String name, String signature, String superName,
                              String[] interfaces) {
                className = name.replace('/', '.');
            }

            @Override
            public AnnotationVisitor visitAnnotation(final String desc, boolean visible) {
                if (!ROUTE.equals(desc) && !INTERCEPTOR.equals(desc)) {
                    return null;
                }
                final Map<String, Object> values = new HashMap<>();
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        values.put(name, value);
                    }

                    @Override
                    public void visitEnd() {
                        int priority = values.get("priority") instanceof Integer ? (Integer) values.get("priority") : -1;
                        if (INTERCEPTOR.equals(desc)) {
                            foundInterceptors.add(new RouteEntry(className, null, null,
                                    string(values.get("name")), priority, 0));
                            return;
                        }
                        String path = string(values.get("path"));
                        String group = string(values.get("group"));
                        if (group.isEmpty()) {
                            group = defaultGroup(path);
                        }
                        int extras = values.get("extras") instanceof Integer ? (Integer) values.get("extras") : Integer.MIN_VALUE;
                        RouteEntry entry = new RouteEntry(className, path, group, string(values.get("name")), priority, extras);
                        RouteEntry old = foundRoutes.get(path);
                        if (old != null) {
                            Log.w(TAG, "Path " + path + " is served by both " + old.className + " and " + className
                                    + "; keeping " + old.className);
                        } else {
                            foundRoutes.put(path, entry);
                        }
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }

    /** "/hclm/main" gives "hclm". */
    public static String defaultGroup(String path) {
        // ARouter rejects a path that does not start with "/" when extracting the default group;
        // this returns an empty group instead.
        if (path == null || !path.startsWith("/")) {
            return "";
        }
        int end = path.indexOf('/', 1);
        return end < 0 ? "" : path.substring(1, end);
    }

    private static String string(Object value) {
        return value == null ? "" : value.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] pattern) {
        outer:
        for (int i = 0; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
