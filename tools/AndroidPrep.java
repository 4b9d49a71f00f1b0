// Build step run by Maven (exec-maven-plugin, phase generate-sources) as a Java single-file program:
//   java tools/AndroidPrep.java key=value ...
// 1. unpacks classes.jar (and libs/*.jar) of every AAR onto the class paths:
//    main AARs into target/classes, test-only AARs into target/test-classes (entry times kept);
// 2. unpacks each main AAR's res/ and assets/, rewrites aapt2-only <id name="x"/> to <item type="id" .../>,
//    and runs Debian's aapt (v1) once: app res first, then the AARs in Maven's resolution order;
//    it writes R.java for the app package and (--extra-packages) for every AAR package whose R the AAR classes read,
//    and the resource apk that Robolectric loads;
// 3. writes com/android/tools/test_config.properties into target/test-classes.
// Files are rewritten only when their content changes, so a second build recompiles nothing.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Every member is static and no state is shared: main runs the three steps in order, and each
 * helper below does one zip or file task for it.
 */
public class AndroidPrep {
    /**
     * Takes the package attribute of the manifest tag even when it sits on a later line of the
     * tag; the required whitespace before package keeps a name like xpackage from matching. For
     * example, <manifest xmlns:android="..." package="com.example.app"> gives com.example.app.
     */
    static final Pattern PACKAGE = Pattern.compile("<manifest\\b[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);
    /**
     * Matches only a bare <id name="x"/> or <id name="x"></id>; an id tag with other attributes or
     * content is left as it is. For example, <id name="tag_key"/> becomes <item type="id"
     * name="tag_key"/>.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name\\s*=\\s*\"([^\"]+)\"\\s*(?:/>|>\\s*</id>)");

    public static void main(String[] args) throws Exception {
        Map<String, String> o = new LinkedHashMap<>();
        // Each argument is split at its first '=', so a value may itself hold '='. A later
        // duplicate key replaces an earlier one, and an argument without '=' fails in substring.
        for (String a : args) { int i = a.indexOf('='); o.put(a.substring(0, i), a.substring(i + 1)); }
        // path throws for a missing key, so every key read through it is required.
        Path work = path(o, "work"), classes = path(o, "classes"), testClasses = path(o, "testClasses");
        Path gen = path(o, "gen"), apk = path(o, "apk"), manifest = path(o, "manifest");
        Path res = path(o, "res"), assets = path(o, "assets");
        // A list file that does not exist gives an empty list, and that step then does nothing.
        List<Path> mainAars = readList(path(o, "mainAars")), testAars = readList(path(o, "testAars"));
        // The start time is used only for the duration shown in the final summary.
        long t0 = System.nanoTime();

        // 1. classes
        int n = 0;
        // n counts only files actually written, so a rerun with unchanged AARs reports 0.
        for (Path aar : mainAars) n += unpackClasses(aar, classes);
        for (Path aar : testAars) n += unpackClasses(aar, testClasses);

        // 2. resources: re-run aapt only when an input changed
        StringBuilder stamp = new StringBuilder(String.join("\n", args)).append('\n');
        // The stamp holds all arguments plus the path, size and mtime of every file in the main
        // AARs, the manifest, res and assets. Test AARs stay out because they do not feed aapt.
        for (Path p : mainAars) stampTree(stamp, p);
        for (Path p : List.of(manifest, res, assets)) stampTree(stamp, p);
        Path stampFile = work.resolve("aapt.stamp");
        // aapt is skipped only when the apk, the gen folder and the stamp file all exist and the
        // stamp text is identical. Any changed argument or touched input file reruns it.
        boolean upToDate = Files.exists(apk) && Files.isDirectory(gen) && Files.exists(stampFile)
                && Files.readString(stampFile).contentEquals(stamp);
        if (!upToDate) {
            Path lib = work.resolve("lib");
            // lib is emptied first, so resources from an AAR dropped since the last run cannot
            // reach aapt.
            deleteTree(lib);
            // aapt falls back to the name aapt, looked up on PATH. framework has no default, and
            // List.of throws NullPointerException on a null element.
            List<String> cmd = new ArrayList<>(List.of(o.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
                    "--auto-add-overlay", "-M", manifest.toString(), "-I", o.get("framework")));
            // The app's res is the first -S. aapt gives the leftmost -S directory precedence on a
            // clash, so app resources override AAR ones.
            if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
            List<String> assetDirs = new ArrayList<>();
            if (Files.isDirectory(assets)) assetDirs.add(assets.toString());
            String appPackage = packageOf(Files.readString(manifest));
            List<String> aarPackages = new ArrayList<>();
            Set<String> rRefs = new HashSet<>();
            for (Path aar : mainAars) {
                // Each AAR is unpacked into a folder named after its file without .aar; for
                // example, foo-1.2.aar goes to lib/foo-1.2.
                Path dir = lib.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
                String pkg = null;
                byte[] classesJar = null;
                // A single pass over the AAR reads its manifest and classes.jar into memory and
                // writes out its res and assets entries.
                try (ZipFile z = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(z.entries())) {
                        String name = e.getName();
                        if (e.isDirectory()) continue;
                        if (name.equals("AndroidManifest.xml")) {
                            pkg = packageOf(new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        } else if (name.equals("classes.jar")) {
                            classesJar = z.getInputStream(e).readAllBytes();
                        } else if (name.startsWith("res/") || name.startsWith("assets/")) {
                            byte[] b = z.getInputStream(e).readAllBytes();
                            // Only XML files directly inside a res/values* folder are rewritten,
                            // such as res/values-v21/ids.xml; layouts and other resources are
                            // copied byte for byte.
                            if (name.matches("res/values[^/]*/[^/]+\\.xml")) {
                                b = ID_TAG.matcher(new String(b, StandardCharsets.UTF_8))
                                        .replaceAll("<item type=\"id\" name=\"$1\"/>").getBytes(StandardCharsets.UTF_8);
                            }
                            Path out = dir.resolve(name);
                            Files.createDirectories(out.getParent());
                            Files.write(out, b);
                        }
                    }
                }
                if (Files.isDirectory(dir.resolve("res"))) { cmd.add("-S"); cmd.add(dir.resolve("res").toString()); }
                if (Files.isDirectory(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets").toString());
                // pkg stays null when the AAR has no manifest or no package attribute is found,
                // and such an AAR then never gets an R class.
                if (pkg != null) aarPackages.add(pkg);
                // This does nothing when the AAR has no classes.jar.
                collectRReferences(classesJar, rRefs);
            }
            // an R class for every AAR package that AAR classes read (pkg/R$id, pkg/R$styleable, ...)
            LinkedHashSet<String> extra = new LinkedHashSet<>();
            for (String pkg : aarPackages) {
                // For example, an AAR package com.lib gets an R class only if some AAR class names
                // com/lib/R$.... The app package is skipped because aapt writes its R anyway.
                if (!pkg.equals(appPackage) && rRefs.contains(pkg.replace('.', '/'))) extra.add(pkg);
            }
            // Asset folders are added after all -S options, in the same order: app assets first,
            // then the AARs.
            for (String a : assetDirs) { cmd.add("-A"); cmd.add(a); }
            Path rTmp = work.resolve("r-tmp");
            // r-tmp is recreated empty, so only this run's R files reach sync.
            deleteTree(rTmp);
            Files.createDirectories(rTmp);
            Files.createDirectories(apk.getParent());
            cmd.addAll(List.of("-J", rTmp.toString(), "-F", apk.toString()));
            // aapt takes the extra packages colon-separated, for example com.a:com.b.
            if (!extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extra)); }
            System.out.println("[AndroidPrep] " + String.join(" ", cmd));
            Process p = new ProcessBuilder(cmd).inheritIO().start();
            // A nonzero exit stops the build before the stamp is written, so the next build runs
            // aapt again.
            if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
            // the app keeps its own Manifest.java in src/main/java: drop aapt's copy of it
            try (Stream<Path> s = Files.walk(rTmp)) {
                // The matches are collected before deleting, so no file is removed while the walk
                // stream is open.
                for (Path f : s.filter(f -> f.getFileName().toString().equals("Manifest.java")).collect(Collectors.toList())) Files.delete(f);
            }
            // sync rewrites only R files whose bytes changed and removes those aapt no longer
            // makes, so unchanged sources keep their timestamps.
            sync(rTmp, gen);
            // The stamp is saved only after aapt and sync have succeeded.
            Files.writeString(stampFile, stamp);
            System.out.println("[AndroidPrep] aapt: R for " + appPackage + " + " + extra.size() + " AAR packages");
        }

        // 3. Robolectric's build-system API file (Robolectric 4.18.1 reads these three keys)
        Properties props = new Properties();
        // Absolute paths keep the file valid whatever the working directory of the test run.
        props.setProperty("android_merged_manifest", manifest.toAbsolutePath().toString());
        props.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
        props.setProperty("android_custom_package", packageOf(Files.readString(manifest)));
        StringWriter sw = new StringWriter();
        props.store(sw, null);
        // With a null comment, store writes only one comment line, the timestamp. Removing it
        // keeps the text identical between runs, so writeIfChanged can skip the write.
        String text = sw.toString().replaceFirst("^#.*\\R", ""); // drop the date line
        writeIfChanged(testClasses.resolve("com/android/tools/test_config.properties"), text.getBytes(StandardCharsets.UTF_8));

        // upToDate false here means aapt ran in this build.
        System.out.printf("[AndroidPrep] %d AARs, %d class files written, aapt %s, %.1f s%n",
                mainAars.size() + testAars.size(), n, upToDate ? "up to date" : "ran", (System.nanoTime() - t0) / 1e9);
    }

    static Path path(Map<String, String> o, String key) {
        String v = o.get(key);
        if (v == null) throw new IllegalArgumentException("missing " + key + "=...");
        return Paths.get(v);
    }

    static List<Path> readList(Path f) throws IOException {
        if (!Files.exists(f)) return List.of();
        // The file holds paths joined by the platform path separator, ':' on Linux; for example,
        // "a.aar:b.aar" gives two paths. Blank pieces are dropped, so an empty file gives an empty
        // list.
        return Arrays.stream(Files.readString(f).trim().split(File.pathSeparator))
                .filter(s -> !s.isBlank()).map(Paths::get).collect(Collectors.toList());
    }

    static String packageOf(String manifestXml) {
        Matcher m = PACKAGE.matcher(manifestXml);
        // Gives null when the manifest has no matching package attribute.
        return m.find() ? m.group(1) : null;
    }

    /** Adds to refs the package (as a/b/c) of every R class that the classes in classesJar refer to. */
    static void collectRReferences(byte[] classesJar, Set<String> refs) throws IOException {
        if (classesJar == null) return;
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(classesJar))) {
            for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                if (!c.getName().endsWith(".class")) continue;
                // ISO-8859-1 maps each byte to exactly one char, so any class file decodes and
                // string offsets equal byte offsets.
                String s = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
                // The search resumes three chars past each match, so every "/R$" in the class file
                // is visited once.
                for (int i = s.indexOf("/R$"); i >= 0; i = s.indexOf("/R$", i + 3)) {
                    // Walking left over name chars from "/R$" in "Lcom/lib/R$id;" gives
                    // "Lcom/lib". The loop below then adds "Lcom/lib", "com/lib" and "om/lib". The
                    // extra guesses are harmless, because only whole AAR package names are looked
                    // up in refs.
                    int b = i;
                    while (b > 0 && isNameChar(s.charAt(b - 1))) b--;
                    // the match may start with a descriptor's 'L' or a constant-pool length byte
                    for (int k = 0; k < 3 && b + k < i; k++) refs.add(s.substring(b + k, i));
                }
            }
        }
    }

    static boolean isNameChar(char ch) {
        // && binds tighter than ||, so the ch < 128 limit applies only to letters and digits. It
        // keeps out the non-ASCII letters that the Latin-1 decoding can produce.
        return ch == '/' || ch == '_' || ch == '$' || Character.isLetterOrDigit(ch) && ch < 128;
    }

    /** Unpacks classes.jar and libs/*.jar of one AAR into dest; returns the number of files written. */
    static int unpackClasses(Path aar, Path dest) throws IOException {
        int n = 0;
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String name = e.getName();
                // Only classes.jar and jars under libs/ are unpacked; the other AAR entries are
                // handled in step 2.
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (ZipInputStream in = new ZipInputStream(z.getInputStream(e))) {
                        for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                            String cn = c.getName();
                            // Jar manifests and signature files are skipped, so none of them lands
                            // in the shared class folder.
                            if (c.isDirectory() || cn.equals("META-INF/MANIFEST.MF")
                                    || cn.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
                            Path out = dest.resolve(cn).normalize();
                            // Entries whose normalized path leaves dest, such as ../x, are
                            // skipped.
                            if (!out.startsWith(dest)) continue;
                            byte[] b = in.readAllBytes();
                            FileTime time = c.getLastModifiedTime();
                            // An existing file is kept when its size matches and, if the entry
                            // carries a time, its mtime matches too. Content is not compared, and
                            // an entry with no time is judged on size alone.
                            if (Files.exists(out) && Files.size(out) == b.length
                                    && (time == null || Files.getLastModifiedTime(out).equals(time))) continue;
                            Files.createDirectories(out.getParent());
                            Files.write(out, b);
                            // Copying the entry's time onto the file is what lets the check above
                            // match on the next run.
                            if (time != null) Files.setLastModifiedTime(out, time);
                            n++;
                        }
                    }
                }
            }
        }
        return n;
    }

    static void stampTree(StringBuilder sb, Path p) throws IOException {
        // A missing path still adds a line, so a path appearing or vanishing changes the stamp.
        if (!Files.exists(p)) { sb.append(p).append(" -\n"); return; }
        try (Stream<Path> s = Files.walk(p)) {
            // Sorting fixes the order, which Files.walk does not guarantee, so equal trees give
            // equal stamps.
            for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                sb.append(f).append(' ').append(Files.size(f)).append(' ')
                  .append(Files.getLastModifiedTime(f).toMillis()).append('\n');
            }
        }
    }

    /** Makes dest hold the files of src, touching only files whose content differs. */
    static void sync(Path src, Path dest) throws IOException {
        // keep collects src-relative paths, so files in dest can be matched against them below.
        Set<Path> keep = new HashSet<>();
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path rel = src.relativize(f);
                keep.add(rel);
                writeIfChanged(dest.resolve(rel), Files.readAllBytes(f));
            }
        }
        // Files in dest with no counterpart in src are deleted; emptied directories are left in
        // place.
        if (Files.isDirectory(dest)) {
            try (Stream<Path> s = Files.walk(dest)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    if (!keep.contains(dest.relativize(f))) Files.delete(f);
                }
            }
        }
    }

    static void writeIfChanged(Path f, byte[] b) throws IOException {
        // A full byte comparison, so an identical file keeps its mtime.
        if (Files.exists(f) && Arrays.equals(Files.readAllBytes(f), b)) return;
        Files.createDirectories(f.getParent());
        Files.write(f, b);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts every path after its children, so each directory is already empty
            // when it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
