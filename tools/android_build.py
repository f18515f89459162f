#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin in generate-sources).

1. Lays the sources that are in the build into target/build-src (links), leaving out the pom's
   list of excluded sources, so that neither javac nor kotlinc reaches an excluded file.
2. Unpacks each AAR: its classes.jar (and libs/*.jar) into target/classes, its res for aapt.
3. Runs Debian's aapt over the app's and the AARs' resources: target/resources.ap_ and the app's R.
4. Writes each library's R (from the AAR's R.txt, with the merged values) and the
   test_config.properties that Robolectric reads.
usage: android_build.py <basedir> <build directory> <excluded sources, one per line>
"""
import os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.abspath(sys.argv[2])
excluded = [e.strip() for e in sys.argv[3].splitlines() if e.strip()]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def lay_sources():
    out = os.path.join(target, "build-src")
    shutil.rmtree(out, ignore_errors=True)
    for root in ("src/main/java", "stubs"):
        top = os.path.join(base, root)
        for d, _, files in os.walk(top):
            for f in files:
                if not f.endswith((".java", ".kt")):
                    continue
                rel = os.path.relpath(os.path.join(d, f), top)
                if any(rel == e or rel.startswith(e.rstrip("/") + "/") for e in excluded):
                    continue
                dest = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                os.symlink(os.path.join(d, f), dest)


def unpack_aars():
    classes = os.path.join(target, "classes")
    os.makedirs(classes, exist_ok=True)
    libs = []
    for name in sorted(os.listdir(os.path.join(target, "aar-files"))):
        if not name.endswith(".aar"):
            continue
        dest = os.path.join(target, "aar", name[:-4])
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(target, "aar-files", name)) as z:
            z.extractall(dest)
        jars = [os.path.join(dest, "classes.jar")]
        if os.path.isdir(os.path.join(dest, "libs")):
            jars += [os.path.join(dest, "libs", j) for j in os.listdir(os.path.join(dest, "libs")) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for member in z.namelist():
                        if member.endswith(".class"):
                            z.extract(member, classes)
        libs.append(dest)
    return libs


def fix_res(libs):
    """aapt 1 rejects some aapt2 output in AARs: rewrite a copy of each AAR's res."""
    dirs, ids = [], set()
    for lib in libs:
        res = os.path.join(lib, "res")
        if not os.path.isdir(res):
            continue
        for d, _, files in os.walk(res):
            for f in files:
                if not f.endswith(".xml"):
                    continue
                p = os.path.join(d, f)
                text = open(p, encoding="utf-8").read()
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
                new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", new)
                if new != text:
                    open(p, "w", encoding="utf-8").write(new)
                ids.update(re.findall(r'@\+?id/([A-Za-z0-9_.]+)', text))
        dirs.append(res)
    app_res = os.path.join(base, "src/main/res")
    for d, _, files in os.walk(app_res):
        for f in files:
            if f.endswith(".xml"):
                ids.update(re.findall(r'@\+?id/([A-Za-z0-9_.]+)', open(os.path.join(d, f), encoding="utf-8").read()))
    extra = os.path.join(target, "extra-res", "values")
    os.makedirs(extra, exist_ok=True)
    with open(os.path.join(extra, "ids.xml"), "w") as f:
        f.write("<resources>\n" + "".join(f'  <item type="id" name="{i}"/>\n' for i in sorted(ids)) + "</resources>\n")
    return dirs


def aapt(res_dirs):
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols = os.path.join(target, "r-txt")
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(base, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(base, "src/main/res")]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-S", os.path.join(target, "extra-res")]
    if os.path.isdir(os.path.join(base, "src/main/assets")):
        cmd += ["-A", os.path.join(base, "src/main/assets")]
    cmd += ["-J", gen, "--output-text-symbols", symbols, "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(cmd, check=True)
    return gen, os.path.join(symbols, "R.txt")


def library_r(libs, gen, rtxt):
    values = {}
    for line in open(rtxt):
        kind, typ, name, value = line.rstrip("\n").split(" ", 3)
        values[(typ, name)] = (kind, value)
    for lib in libs:
        lib_r = os.path.join(lib, "R.txt")
        manifest = os.path.join(lib, "AndroidManifest.xml")
        if not os.path.exists(lib_r) or not os.path.exists(manifest):
            continue
        pkg = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
        types = {}
        for line in open(lib_r):
            parts = line.split(" ", 3)
            if len(parts) < 3 or (parts[1], parts[2]) not in values:
                continue
            types.setdefault(parts[1], []).append(parts[2])
        if not types:
            continue
        path = os.path.join(gen, *pkg.split("."), "R.java")
        if os.path.exists(path):
            continue
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w") as f:
            f.write(f"package {pkg};\n\npublic final class R {{\n")
            for typ, names in types.items():
                f.write(f"  public static final class {typ} {{\n")
                for n in names:
                    kind, value = values[(typ, n)]
                    if kind == "int[]":
                        f.write(f"    public static final int[] {n} = {value};\n")
                    else:
                        f.write(f"    public static final int {n} = {value};\n")
                f.write("  }\n")
            f.write("}\n")


def test_config():
    d = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write(f"android_resource_apk={os.path.join(target, 'resources.ap_')}\n")
        f.write(f"android_merged_manifest={os.path.join(base, 'src/main/AndroidManifest.xml')}\n")


lay_sources()
libs = unpack_aars()
gen, rtxt = aapt(fix_res(libs))
library_r(libs, gen, rtxt)
test_config()
