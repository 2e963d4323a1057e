// The Android part of the Maven build (run by exec-maven-plugin in generate-sources):
// unpacks the AAR dependencies (their classes into
// the class output, their resources through Debian's aapt2), links the app's resources against the
// resource table of android-all 13 (Debian's aapt2 crashes on
// android 14's framework drawables), writes R for the app and for every library package, and writes
// Robolectric's com/android/tools/test_config.properties.
// Arguments: <project dir> <build dir> <android-all-13 jar>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidBuild {
    static final String APP_PACKAGE = "com.jalnorex.khmerplaymusic";

    public static void main(String[] args) throws Exception {
        // Arguments are positional: project directory, build directory, then the android-all jar
        // whose resource table the app links against.
        Path project = Paths.get(args[0]), build = Paths.get(args[1]), framework13 = Paths.get(args[2]);
        List<Path> mainAars = readPaths(build.resolve("aars-main.txt"));
        List<Path> testAars = readPaths(build.resolve("aars-all.txt"));
        // Test-only AARs are the full list minus the main ones, so an AAR in both lists is
        // unpacked only once, into the main class output.
        testAars.removeAll(mainAars);
        Path classes = build.resolve("classes"), testClasses = build.resolve("test-classes");
        Path aapt = build.resolve("aapt");
        Files.createDirectories(aapt);

        List<String> overlays = new ArrayList<>();
        // Keyed by manifest package in sorted order; if two AARs declare the same package, the
        // later one's R.txt replaces the earlier one.
        Map<String, Path> libraryRTxt = new TreeMap<>();
        for (Path aar : mainAars) {
            Path dir = unpack(aar, build.resolve("aars"), classes);
            Path res = dir.resolve("res");
            if (Files.isDirectory(res) && hasFiles(res)) {
                Path zip = dir.resolve("res.zip");
                // The compiled res.zip is reused across builds; it disappears only when unpack
                // wipes the directory, which also restores the macro-free copies inlineMacros
                // rewrites in place.
                if (!Files.exists(zip)) {
                    inlineMacros(res);
                    run("aapt2", "compile", "--dir", res.toString(), "-o", zip.toString());
                }
                overlays.add(zip.toString());
            }
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            if (pkg != null && Files.exists(dir.resolve("R.txt"))) libraryRTxt.put(pkg, dir.resolve("R.txt"));
        }
        // Test-only AARs contribute classes alone; their resources are neither compiled nor
        // linked.
        for (Path aar : testAars) unpack(aar, build.resolve("aars"), testClasses);

        Path appRes = aapt.resolve("app.zip");
        // App resources are compiled fresh on every run, with no earlier output left behind.
        Files.deleteIfExists(appRes);
        run("aapt2", "compile", "--dir", project.resolve("src/main/res").toString(), "-o", appRes.toString());

        Path framework = aapt.resolve("android-13.apk");
        // Built once, holding only the manifest and resource table. ZipOutputStream requires size
        // and CRC to be set before putNextEntry for STORED entries, hence the CRC32 pass over each
        // entry's bytes.
        if (!Files.exists(framework)) {
            try (ZipFile in = new ZipFile(framework13.toFile());
                 ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(framework))) {
                for (String name : new String[] {"AndroidManifest.xml", "resources.arsc"}) {
                    byte[] data = in.getInputStream(in.getEntry(name)).readAllBytes();
                    ZipEntry entry = new ZipEntry(name);
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    entry.setMethod(ZipEntry.STORED);
                    entry.setSize(data.length);
                    entry.setCrc(crc.getValue());
                    out.putNextEntry(entry);
                    out.write(data);
                    out.closeEntry();
                }
            }
        }

        Path rJava = build.resolve("generated-sources/r");
        // Clearing the generated sources first removes R classes for libraries that are no longer
        // dependencies.
        deleteTree(rJava);
        Files.createDirectories(rJava);
        Path apk = aapt.resolve("resources.ap_"), rTxt = aapt.resolve("R.txt");
        Path manifest = project.resolve("src/main/AndroidManifest.xml");
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "-I", framework.toString(),
                "--manifest", manifest.toString(), "--auto-add-overlay", "--no-version-vectors",
                "-o", apk.toString(), "--java", rJava.toString(), "--output-text-symbols", rTxt.toString()));
        // Library zips go before the app's; with overlay semantics the later -R wins a conflict,
        // so the app's own resources override library ones.
        for (String zip : overlays) { link.add("-R"); link.add(zip); }
        link.add("-R");
        link.add(appRes.toString());
        // Robolectric reads assets from the resource APK, so they are linked into it.
        Path assets = project.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { link.add("-A"); link.add(assets.toString()); }
        run(link.toArray(new String[0]));

        Map<String, String> finalIds = new HashMap<>();
        // R.txt lines read "type kind name value", e.g. "int string app_name 0x7f0f001b" is stored
        // under the key "string app_name" with the whole line as value.
        for (String line : Files.readAllLines(rTxt)) {
            String[] p = line.split(" ", 4);
            finalIds.put(p[1] + " " + p[2], line);
        }
        for (Map.Entry<String, Path> lib : libraryRTxt.entrySet()) {
            // A library sharing the app's package is skipped, leaving that package to the R that
            // the link step writes.
            if (!lib.getKey().equals(APP_PACKAGE)) writeLibraryR(lib.getKey(), lib.getValue(), finalIds, rJava);
        }

        // Placed in the main class output so the properties file is on the test classpath.
        Path config = classes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /**
     * A missing list file yields an empty list; entries are split on the platform path separator
     * and blanks are dropped.
     */
    static List<Path> readPaths(Path file) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(file)) return out;
        for (String s : Files.readString(file).trim().split(File.pathSeparator))
            if (!s.isBlank()) out.add(Paths.get(s.trim()));
        return out;
    }

    /** Unpacks an AAR once; its classes.jar and libs/*.jar contents go into the class output. */
    static Path unpack(Path aar, Path aars, Path classes) throws IOException {
        // The directory name joins the folder three levels above the AAR with its base name, e.g.
        // group/name/2.1/name-2.1.aar becomes group_name-2.1, keeping equally named artifacts
        // apart.
        Path dir = aars.resolve(aar.getParent().getParent().getParent().getFileName() + "_"
                + aar.getFileName().toString().replaceAll("\\.aar$", ""));
        // The marker is created only after a full unzip, so an interrupted unpack is wiped and
        // redone next time.
        Path done = dir.resolve(".unpacked");
        if (!Files.exists(done)) {
            deleteTree(dir);
            unzip(aar, dir, null);
            Files.createFile(done);
        }
        // A second marker lives inside the class output itself, so cleaning that directory makes
        // the jars be copied again even though the AAR stays unpacked.
        Path copied = classes.resolve("META-INF/aars/" + dir.getFileName());
        if (!Files.exists(copied)) {
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> libs = Files.list(dir.resolve("libs"))) {
                    libs.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                }
            // Classes and resources, and the Kotlin module files (named per library, as each jar calls
            // its own the same) that let kotlinc find the libraries' top-level functions.
            for (Path jar : jars)
                unzip(jar, classes, name -> name.endsWith(".class") || !name.startsWith("META-INF/")
                        || name.endsWith(".kotlin_module") ? name.replace("META-INF/", "META-INF/" + dir.getFileName() + "_") : null);
            Files.createDirectories(copied.getParent());
            Files.createFile(copied);
        }
        return dir;
    }

    /** The name to write an entry under, or null to skip it. */
    interface NameFilter { String target(String name); }

    /**
     * A null filter keeps every entry name unchanged.
     */
    static void unzip(Path zip, Path to, NameFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String name = filter == null ? e.getName() : filter.target(e.getName());
                if (e.isDirectory() || name == null) continue;
                Path target = to.resolve(name).normalize();
                // Entries whose normalized path would land outside the target directory are
                // skipped.
                if (!target.startsWith(to)) continue;
                Files.createDirectories(target.getParent());
                // Copies the current entry only; REPLACE_EXISTING lets a later jar overwrite an
                // entry of the same name from an earlier one.
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static boolean hasFiles(Path dir) throws IOException {
        // A res tree of only empty directories counts as empty, so no compile or overlay is added
        // for it.
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package attribute anywhere in the text; with none, the library gets no R
        // class.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /** aapt2 2.19 predates <macro>: put each macro's value where it is referenced and drop the macros. */
    static void inlineMacros(Path res) throws IOException {
        // The leading whitespace is part of the match so removing a macro also drops its
        // indentation; a macro whose value holds markup does not match and is left as is.
        Pattern macro = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
        Map<String, String> values = new HashMap<>();
        List<Path> xml;
        try (Stream<Path> s = Files.walk(res)) {
            xml = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : xml) {
            String text = Files.readString(f);
            if (!text.contains("<macro ")) continue;
            Matcher m = macro.matcher(text);
            while (m.find()) values.put(m.group(1), m.group(2).trim());
            Files.writeString(f, m.replaceAll(""));
        }
        if (values.isEmpty()) return;
        Pattern use = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        for (Path f : xml) {
            String text = Files.readString(f);
            if (!text.contains("@macro/")) continue;
            String prev;
            // Repeats so macros that point to macros resolve: with m_a = @macro/m_b and m_b =
            // @string/x, the first pass gives @macro/m_b and the second @string/x.
            do {
                prev = text;
                text = use.matcher(text).replaceAll(r -> Matcher.quoteReplacement(values.get(r.group(1))));
            } while (!text.equals(prev) && text.contains("@macro/"));
            Files.writeString(f, text);
        }
    }

    /** An R class for a library package: that library's symbols with the app's final ids. */
    static void writeLibraryR(String pkg, Path libraryRTxt, Map<String, String> finalIds, Path out) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        // Library symbols absent from the app's final table are dropped; the type, name and value
        // come from the app's line, so ids match the linked APK.
        for (String line : Files.readAllLines(libraryRTxt)) {
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            String resolved = finalIds.get(p[1] + " " + p[2]);
            if (resolved == null) continue;
            String[] f = resolved.split(" ", 4);
            // Array values are rebraced, e.g. "{ 0x7f040001, 0x7f040002 }" keeps its ids between
            // single braces as a Java array initializer.
            String value = f[0].equals("int[]") ? "{ " + f[3].replaceAll("[{}]", "").trim() + " }" : f[3];
            types.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append("    public static final ").append(f[0]).append(' ').append(f[2])
                    .append(" = ").append(value).append(";\n");
        }
        // The TreeMap emits nested classes in alphabetical kind order, with fields in the
        // library's R.txt order.
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            java.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        java.append("}\n");
        Path file = out.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, java);
    }

    static void run(String... command) throws IOException, InterruptedException {
        // aapt2 output goes straight to the build log; a non-zero exit aborts with the full
        // command line.
        Process p = new ProcessBuilder(command).inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("failed: " + String.join(" ", command));
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts every path after its parent's position reversed, so children are
            // deleted before their directories.
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}
