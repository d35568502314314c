#!/usr/bin/env python3
"""Build step (generate-sources): the Android parts Maven can't do.

1. Merges each AAR's classes (and libs/*.jar) into target/classes, or target/test-classes for test-scope AARs.
2. Packages src/main/res, src/main/assets and the AARs' res with Debian's aapt into target/fitcamp-res.apk
   (the apk Robolectric reads), pinning every resource that the committed R.java names to its committed id:
   a first pass reads the real names, a generated public.xml pins them, a second pass packages with it.
3. Writes the libraries' R classes into target/generated-sources/aapt; the app's own R and Manifest are the
   committed ones, so aapt's R is checked against R.java and both of aapt's copies are dropped.
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
PKG = "com.ixdevik.fitcamp"
R_JAVA = os.path.join(ROOT, "src/main/java/com/ixdevik/fitcamp/R.java")
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
RES = os.path.join(ROOT, "src/main/res")
ASSETS = os.path.join(ROOT, "src/main/assets")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
GEN_SRC = os.path.join(TARGET, "generated-sources/aapt")
GEN_RES = os.path.join(TARGET, "res-public")
APK = os.path.join(TARGET, "fitcamp-res.apk")
ANDROID_NS = "{http://schemas.android.com/apk/res/android}"


def aars():
    """(path, folder name, scope) of every AAR that dependency:list wrote."""
    out = []
    with open(os.path.join(TARGET, "aars.txt"), encoding="utf-8") as f:
        for line in f:
            m = re.match(r"\s+([^:\s]+):([^:\s]+):aar:([^:\s]+):(\w+):(\S+\.aar)", line)
            if m:
                out.append((m.group(5), "-".join(m.group(1, 2, 3)), m.group(4)))
    return sorted(set(out))


def unpack(path, name):
    """Extracts an AAR once; returns its folder."""
    dest = os.path.join(TARGET, "aar", name)
    if not os.path.isdir(dest):
        with zipfile.ZipFile(path) as z:
            z.extractall(dest + ".tmp")
        os.rename(dest + ".tmp", dest)
    return dest


def merge_jar(jar, into):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith(".class") and not name.startswith("META-INF/"):
                z.extract(name, into)


def read_r():
    """{(type, name): id} of the committed R.java."""
    ids, kind = {}, None
    with open(R_JAVA, encoding="utf-8") as f:
        for line in f:
            m = re.search(r"public static final class (\w+)", line)
            if m:
                kind = m.group(1)
                continue
            m = re.search(r"public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)", line)
            if m and kind != "styleable":
                ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids


def aapt(res_dirs, extra_packages, apk, java_dir=None):
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "-M", MANIFEST, "-I", FRAMEWORK, "-F", apk]
    for d in res_dirs:
        cmd += ["-S", d]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    if java_dir:
        cmd += ["-m", "-J", java_dir]
        if extra_packages:
            cmd += ["--extra-packages", ":".join(extra_packages)]
    subprocess.run(cmd, check=True)


def dump(apk):
    """[(type, name)] of the app package's resources, names as aapt keeps them (styles with their dots)."""
    out = subprocess.run(["aapt", "dump", "resources", apk], check=True, capture_output=True, text=True).stdout
    return re.findall(r"spec resource 0x[0-9a-f]+ " + re.escape(PKG) + r":([\w-]+)/(\S+?):", out)


def write_public(found, committed):
    """public.xml pinning every resource: committed names keep their ids, new ones go above."""
    type_ids = {}
    for (kind, _), rid in committed.items():
        type_ids[kind] = (rid >> 16) & 0xff
    next_type = max(type_ids.values()) + 1 if type_ids else 1
    top = {}
    for (kind, _), rid in committed.items():
        top[kind] = max(top.get(kind, -1), rid & 0xffff)
    lines, ids = [], []
    for kind, name in found:
        if kind not in type_ids:
            type_ids[kind], next_type = next_type, next_type + 1
        rid = committed.get((kind, name.replace(".", "_")))
        if rid is None:
            top[kind] = top.get(kind, -1) + 1
            rid = 0x7f000000 | (type_ids[kind] << 16) | top[kind]
        lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, name, rid))
        if kind == "id":
            ids.append('    <item type="id" name="%s" />' % name)
    os.makedirs(os.path.join(GEN_RES, "values"), exist_ok=True)
    with open(os.path.join(GEN_RES, "values/public.xml"), "w", encoding="utf-8") as f:
        f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n" + "\n".join(ids + lines)
                + "\n</resources>\n")


def check_ids(committed):
    """aapt's R for the app must hold every committed id it has, unchanged."""
    generated = os.path.join(GEN_SRC, PKG.replace(".", "/"), "R.java")
    bad = []
    kind = None
    with open(generated, encoding="utf-8") as f:
        for line in f:
            m = re.search(r"public static final class (\w+)", line)
            if m:
                kind = m.group(1)
                continue
            m = re.search(r"public static final int (\w+)=(0x[0-9a-f]+);", line)
            if m and kind != "styleable":
                want = committed.get((kind, m.group(1)))
                if want is not None and want != int(m.group(2), 16):
                    bad.append("%s/%s: %s, R.java has 0x%08x" % (kind, m.group(1), m.group(2), want))
    os.remove(generated)
    # the committed Manifest.java is compiled, not aapt's copy
    manifest = os.path.join(os.path.dirname(generated), "Manifest.java")
    if os.path.exists(manifest):
        os.remove(manifest)
    if bad:
        sys.exit("resource ids moved:\n  " + "\n  ".join(bad))


def main():
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    res_dirs, packages = [RES], []
    for path, name, scope in aars():
        folder = unpack(path, name)
        into = test_classes if scope == "test" else classes
        jars = [os.path.join(folder, "classes.jar")]
        libs = os.path.join(folder, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
        for jar in jars:
            if os.path.isfile(jar):
                merge_jar(jar, into)
        if scope == "test":
            continue
        res = os.path.join(folder, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
            packages.append(ET.parse(os.path.join(folder, "AndroidManifest.xml")).getroot().get("package"))

    committed = read_r()
    os.makedirs(RES, exist_ok=True)
    shutil.rmtree(GEN_RES, ignore_errors=True)
    aapt(res_dirs, None, os.path.join(TARGET, "res-pass1.apk"))
    write_public(dump(os.path.join(TARGET, "res-pass1.apk")), committed)
    shutil.rmtree(GEN_SRC, ignore_errors=True)
    os.makedirs(GEN_SRC)
    aapt([GEN_RES] + res_dirs, sorted(set(packages) - {PKG}), APK, GEN_SRC)
    check_ids(committed)


if __name__ == "__main__":
    main()
