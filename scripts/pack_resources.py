#!/usr/bin/env python3
"""Packs src/main/res into target/resources.ap_ with aapt, giving every resource the id that
src/main/java/com/tg/yj/facetime/R.java gives it (through a generated values/public.xml)."""
import glob, os, re, shutil, subprocess, sys, tempfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = "src/main/AndroidManifest.xml"
RES = "src/main/res"
OUT = "target/res"
R_JAVA = "src/main/java/com/tg/yj/facetime/R.java"


def r_constants(path):
    """{type: {name: id}} from an R.java."""
    found, kind = {}, None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"static final class (\w+)", line)
        if m:
            kind = m.group(1)
            found.setdefault(kind, {})
            continue
        m = re.search(r"static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+)", line)
        if m and kind:
            found[kind][m.group(1)] = m.group(2)
    return found


def style_names():
    """R field name -> resource name, for styles whose names hold dots."""
    names = {}
    for f in glob.glob(os.path.join(RES, "values*", "*.xml")):
        for n in re.findall(r'<style\s+name="([^"]+)"', open(f, encoding="utf-8").read()):
            names[n.replace(".", "_")] = n
    return names


def main():
    tmp = tempfile.mkdtemp()
    subprocess.run(["aapt", "package", "-m", "-J", tmp, "-M", MANIFEST, "-S", RES, "-I", FRAMEWORK],
                   check=True)
    defined = r_constants(glob.glob(os.path.join(tmp, "**", "R.java"), recursive=True)[0])
    wanted = r_constants(R_JAVA)
    styles = style_names()
    shutil.rmtree(OUT, ignore_errors=True)
    shutil.copytree(RES, OUT)
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for kind, entries in sorted(wanted.items()):
        for name, rid in sorted(entries.items(), key=lambda e: e[1]):
            if name not in defined.get(kind, {}):
                continue
            real = styles.get(name, name) if kind == "style" else name
            if kind == "id":
                lines.append(f'    <item type="id" name="{real}"/>')
            lines.append(f'    <public type="{kind}" name="{real}" id="{rid}"/>')
    lines.append("</resources>")
    with open(os.path.join(OUT, "values", "public.xml"), "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")
    subprocess.run(["aapt", "package", "-f", "-M", MANIFEST, "-S", OUT, "-I", FRAMEWORK,
                    "-F", "target/resources.ap_"], check=True)
    shutil.rmtree(tmp)


if __name__ == "__main__":
    sys.exit(main())
