import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step, run by Maven with the build folder as its argument: unpacks the AARs that Maven
 * copied to aars/, puts their classes into classes/, then links the app's and the libraries'
 * resources with Debian's aapt into voicewriter.ap_ and the libraries' R classes. The app's own R
 * is committed, and res/values/public.xml keeps its ids.
 */
public class LinkResources {
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        Path classes = target.resolve("classes");
        Path generated = target.resolve("generated-sources/r");
        Files.createDirectories(generated);
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", "src/main/AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", target.resolve("voicewriter.ap_").toString(), "-J", generated.toString(), "-S", "src/main/res"));
        List<String> packages = new ArrayList<>();
        List<Path> aars;
        try (Stream<Path> files = Files.list(target.resolve("aars"))) {
            aars = files.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
        for (Path aar : aars) {
            Path dir = target.resolve("aar").resolve(aar.getFileName().toString().replace(".aar", ""));
            unzip(Files.newInputStream(aar), dir);
            try (Stream<Path> jars = Files.walk(dir)) {
                for (Path jar : jars.filter(p -> p.toString().endsWith(".jar")).toList()) {
                    unzip(Files.newInputStream(jar), classes);
                }
            }
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                patchValues(res);
                aapt.add("-S");
                aapt.add(res.toString());
            }
            Path rTxt = dir.resolve("R.txt");
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
        }
        // The first library package takes the place of the app's, so aapt leaves the committed R alone.
        aapt.add("--custom-package");
        aapt.add(packages.get(0));
        aapt.add("--extra-packages");
        aapt.add(String.join(":", packages.subList(1, packages.size())));
        int code = new ProcessBuilder(aapt).inheritIO().start().waitFor();
        if (code != 0) throw new IllegalStateException("aapt failed: " + code);
    }

    /** aapt1 refuses <id name="x"/> and the API 31 attribute android:lStar. */
    private static void patchValues(Path res) throws IOException {
        try (Stream<Path> files = Files.walk(res)) {
            for (Path xml : files.filter(p -> p.getParent().getFileName().toString().startsWith("values")).toList()) {
                String text = Files.readString(xml, StandardCharsets.UTF_8);
                String patched = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replace("<attr name=\"android:lStar\"/>", "<attr format=\"float\" name=\"android_lStar\"/>");
                if (!patched.equals(text)) Files.writeString(xml, patched, StandardCharsets.UTF_8);
            }
        }
    }

    private static void unzip(InputStream in, Path dest) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                Path out = dest.resolve(entry.getName()).normalize();
                if (!out.startsWith(dest) || entry.isDirectory()) continue;
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
