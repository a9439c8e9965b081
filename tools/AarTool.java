/*
 * Prepares compiled classes and generated resources for the app's tests from the AAR libraries.
 * `main` unpacks each runtime AAR, copies its jar classes into target/classes, and records each
 * non-empty res directory and its manifest package. It then does the same for test-only AARs, but
 * into target/test-classes. Resource XML is rewritten in place before `writeIds` scans it, and
 * both steps finish before aapt runs over the app's res, every library res and the generated ids
 * directory. aapt's output is echoed without known noise, and a nonzero exit code ends the build
 * with an exception.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper run by Maven (antrun): unpacks the AARs that maven-dependency-plugin copied to
 * target/aar, puts their classes on the class paths, and runs Debian's aapt over the app's and the
 * libraries' resources to make R classes and target/resources.ap_ for Robolectric.
 *
 * Usage: java AarTool.java BASEDIR TARGETDIR FRAMEWORK_RES_APK
 */
public class AarTool {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        String frameworkRes = args[2];
        Path unpacked = target.resolve("aar-unpacked");
        // `names` returns file names sorted, so unpacking and class copying run in a fixed order,
        // and when two AARs hold the same class path the later name's file wins.
        List<String> runtime = names(target.resolve("aar/runtime"));
        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (String aar : runtime) {
            Path dir = unpacked.resolve(aar);
            unzip(target.resolve("aar/runtime").resolve(aar), dir);
            copyClasses(dir, target.resolve("classes"));
            Path res = dir.resolve("res");
            // A missing or empty res directory is neither rewritten nor passed to aapt, and its
            // package gets no R class.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                fixResources(res);
                resDirs.add(res.toString());
                // Only the first package attribute found in the manifest is used. If there is
                // none, the AAR's resources are still compiled but no extra R package is generated
                // for it.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
        }
        for (String aar : names(target.resolve("aar/test"))) {
            // An AAR in both lists already has its classes in target/classes, so it is not
            // unpacked again for tests.
            if (runtime.contains(aar)) continue;
            Path dir = unpacked.resolve(aar);
            unzip(target.resolve("aar/test").resolve(aar), dir);
            copyClasses(dir, target.resolve("test-classes"));
        }
        Collections.sort(resDirs);

        Path appRes = base.resolve("src/main/res");
        Path idsRes = target.resolve("generated-ids-res");
        // This runs after every `fixResources` call, so it scans the rewritten files. Its output
        // directory is the last `-S` entry below.
        writeIds(appRes, resDirs, idsRes);

        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes,
                "-S", appRes.toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        cmd.addAll(List.of("-S", idsRes.toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        }
        // Package names are joined with ':', so `com.a` and `com.b` become "com.a:com.b" and an R
        // class is written for each one as well as for the app.
        cmd.addAll(List.of("--extra-packages", String.join(":", packages),
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The merged output is read to the end before `waitFor`, so aapt cannot stall on a full
        // output pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        for (String line : out.split("\n")) {
            // Blank lines and overlay warnings are dropped, and everything else is printed
            // whatever the exit code.
            if (!line.isBlank() && !line.contains("nothing matches overlay file")) System.out.println(line);
        }
        if (rc != 0) throw new IllegalStateException("aapt failed with exit code " + rc);
    }

    static List<String> names(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.list(dir)) {
            return s.map(x -> x.getFileName().toString()).filter(n -> n.endsWith(".aar")).sorted()
                    .collect(Collectors.toList());
        }
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dest.resolve(e.getName()).normalize();
                // An entry such as "../x" normalizes to a path outside dest and is skipped.
                if (!out.startsWith(dest)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Extracts classes.jar and libs/*.jar of an unpacked AAR, without META-INF, into classesDir. */
    static void copyClasses(Path aarDir, Path classesDir) throws IOException {
        List<Path> jars = new ArrayList<>();
        // classes.jar is extracted first, then jars from libs in listing order, so a later jar
        // overwrites an entry of the same name.
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        if (Files.isDirectory(aarDir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(aarDir.resolve("libs"))) {
                s.filter(x -> x.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    // META-INF entries are skipped so that manifests and signature files from
                    // several jars are not copied into the class directory.
                    if (e.isDirectory() || e.getName().startsWith("META-INF")) continue;
                    Path out = classesDir.resolve(e.getName()).normalize();
                    if (!out.startsWith(classesDir)) continue;
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Rewrites the aapt2-era forms that aapt1 rejects. */
    static void fixResources(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            // Only XML directly in a directory whose name starts with "values" is taken, such as
            // values or values-v21.
            files = s.filter(x -> x.toString().endsWith(".xml") && x.getParent().getFileName().toString().startsWith("values"))
                    .collect(Collectors.toList());
        }
        // Turns `<attr format="color" name="android:x"/>` into `<attr name="android:x"/>`.
        Pattern attrFormat = Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:)");
        // Turns `<attr name="android:x" format="color"/>` into `<attr name="android:x"/>`. Attrs
        // outside the android: namespace keep their format.
        Pattern attrFormatAfter = Pattern.compile("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"");
        for (Path f : files) {
            String text = Files.readString(f);
            // Turns `<id name="a"/>` into `<item type="id" name="a"/>`.
            String fixed = text.replaceAll("<id\\s+name=", "<item type=\"id\" name=");
            fixed = attrFormat.matcher(fixed).replaceAll("<attr $1");
            fixed = attrFormatAfter.matcher(fixed).replaceAll("$1");
            if (!fixed.equals(text)) Files.writeString(f, fixed);
        }
    }

    /** Declares every @+id/ of all resource dirs, so forward @id/ references resolve. */
    static void writeIds(Path appRes, List<String> resDirs, Path idsRes) throws IOException {
        // The TreeSet merges duplicates and sorts the names, so `@+id/title` in two layouts yields
        // one sorted item.
        Set<String> ids = new TreeSet<>();
        Pattern idPattern = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
        List<Path> roots = new ArrayList<>();
        if (Files.isDirectory(appRes)) roots.add(appRes);
        for (String r : resDirs) roots.add(Paths.get(r));
        for (Path root : roots) {
            try (Stream<Path> s = Files.walk(root)) {
                for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = idPattern.matcher(Files.readString(f));
                    while (m.find()) ids.add(m.group(1));
                }
            }
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        sb.append("</resources>\n");
        Files.createDirectories(idsRes.resolve("values"));
        // All ids go into a single values/ids.xml, which replaces any earlier one.
        Files.writeString(idsRes.resolve("values/ids.xml"), sb.toString());
    }
}
