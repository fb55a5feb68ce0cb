#!/usr/bin/env python3
"""Links the app's resources with Debian's aapt: R.java for the app and every AAR package, the resource apk, and the
test_config.properties that Robolectric reads.
Usage: aapt.py FRAMEWORK_RES_APK AAR_X_DIR TARGET_DIR

Each AAR's res/ is first copied into TARGET/aar-res/NAME/res in a form that Debian's aapt (v1, framework API 29) links:
<id> tags become <item type="id">, aapt2 <macro>s are inlined where they are used, attributes repeated in
one declare-styleable are kept once, and attributes the API 29 framework lacks are dropped.
"""
import os, re, shutil, subprocess, sys

framework, src, target = sys.argv[1], sys.argv[2], sys.argv[3]
out = os.path.join(target, "aar-res")
project = os.path.abspath(os.path.join(os.path.dirname(__file__), ".."))
NEW_ATTRS = ("lStar",)
macros = {}
dirs, packages = [], []
for name in sorted(os.listdir(src)):
    man = os.path.join(src, name, "AndroidManifest.xml")
    if os.path.exists(man):
        m = re.search(r'package="([^"]+)"', open(man, encoding="utf-8").read())
        if m:
            packages.append(m.group(1))
    res = os.path.join(src, name, "res")
    if not os.path.isdir(res):
        continue
    dest = os.path.join(out, name, "res")
    shutil.rmtree(dest, ignore_errors=True)
    shutil.copytree(res, dest)
    for q in os.listdir(dest):
        if re.search(r"-v3\d", q):
            shutil.rmtree(os.path.join(dest, q))
    dirs.append(dest)
    for root, _, files in os.walk(dest):
        for f in files:
            if f.endswith(".xml"):
                text = open(os.path.join(root, f), encoding="utf-8").read()
                for k, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[k] = v.strip()

def fix_styleable(m):
    seen, keep = set(), []
    for a in re.finditer(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', m.group(2), re.S):
        n = re.search(r'name="([^"]+)"', a.group(0)).group(1)
        if n in seen or any(n == "android:" + x for x in NEW_ATTRS):
            continue
        seen.add(n)
        keep.append(a.group(0))
    return m.group(1) + "\n".join(keep) + m.group(3)

for dest in dirs:
    for root, _, files in os.walk(dest):
        for f in files:
            if not f.endswith(".xml"):
                continue
            p = os.path.join(root, f)
            text = orig = open(p, encoding="utf-8").read()
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
            text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            if os.path.basename(root).startswith("layout"):
                text = text.replace('"@id/', '"@+id/')
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
            for _ in range(5):
                text = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            text = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', fix_styleable, text, flags=re.S)
            for a in NEW_ATTRS:
                text = re.sub(r'\s*android:%s="[^"]*"' % a, "", text)
                text = re.sub(r'\s*<item name="android:%s">[^<]*</item>' % a, "", text)
            if text != orig:
                open(p, "w", encoding="utf-8").write(text)
defined, used = set(), set()
for dest in dirs:
    for root, _, files in os.walk(dest):
        for f in files:
            if f.endswith(".xml") and os.path.basename(root).startswith("values"):
                q = os.path.join(root, f)
                text = open(q, encoding="utf-8").read()
                bare = re.findall(r'(?m)^    <attr name="([^"]+)"(?: type="reference")?/>\n', text)
                if bare:
                    text = re.sub(r'(?m)^    <attr name="([^"]+)"(?: type="reference")?/>\n', "", text)
                    open(q, "w", encoding="utf-8").write(text)
                    used.update(bare)
                for a in re.finditer(r'<attr\b([^>]*?)(/?)>', text):
                    n = re.search(r'name="([^"]+)"', a.group(1)).group(1)
                    if n.startswith("android:"):
                        continue
                    (defined if "format=" in a.group(1) or not a.group(2) else used).add(n)
missing = sorted(used - defined)
if missing:
    extra = os.path.join(out, "undeclared-attrs", "res", "values")
    os.makedirs(extra, exist_ok=True)
    with open(os.path.join(extra, "attrs.xml"), "w", encoding="utf-8") as w:
        w.write("<resources>\n" + "".join('    <attr name="%s" format="reference|color|dimension|boolean|integer|float|string|fraction"/>\n' % n for n in missing) + "</resources>\n")
    dirs.append(os.path.dirname(extra))
gen = os.path.join(target, "generated-sources", "r")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
apk = os.path.join(target, "sceneengine-res.apk")
manifest = os.path.join(project, "src", "main", "AndroidManifest.xml")
assets = os.path.join(project, "src", "main", "assets")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", gen, "-M", manifest, "-I", framework, "-F", apk,
       "-S", os.path.join(project, "src", "main", "res")]
for d in dirs:
    cmd += ["-S", d]
if os.path.isdir(assets):
    cmd += ["-A", assets]
cmd += ["--extra-packages", ":".join(p for p in packages if p != "com.alnovia.sceneengine")]
if subprocess.call(cmd) != 0:
    sys.exit("aapt failed")
# androidx.core's colour state lists read ColorStateListItem_android_lStar, then _lStar; without android:lStar
# (left out above) the first is the same index as the second.
for root, _, files in os.walk(gen):
    for f in files:
        p = os.path.join(root, f)
        text = open(p, encoding="utf-8").read()
        m = re.search(r"public static final int ColorStateListItem_lStar = (\d+);", text)
        if m and "ColorStateListItem_android_lStar" not in text:
            open(p, "w", encoding="utf-8").write(text.replace(m.group(0), m.group(0) +
                "\n        public static final int ColorStateListItem_android_lStar = %s;" % m.group(1)))
conf = os.path.join(target, "robolectric-config", "com", "android", "tools")
os.makedirs(conf, exist_ok=True)
with open(os.path.join(conf, "test_config.properties"), "w", encoding="utf-8") as w:
    w.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n"
            "android_custom_package=com.alnovia.sceneengine\n" % (apk, manifest, assets))
