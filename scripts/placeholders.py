#!/usr/bin/env python3
"""Developer helper: writes a small solid PNG for every drawable that the code (R.drawable.x) or a
resource (@drawable/x) names and src/main/res does not hold yet. Colour from the name, so states differ."""
import glob, hashlib, os, re, struct, zlib

RES = "src/main/res"

def png(path, rgb, size=24):
    raw = b"".join(b"\0" + bytes(rgb) * size for _ in range(size))
    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    data = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0)) \
        + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b"")
    open(path, "wb").write(data)

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
names = set()
for f in glob.glob("src/main/java/**/*.java", recursive=True) + glob.glob("stubs/java/**/*.java", recursive=True):
    names |= set(re.findall(r"R\.drawable\.(\w+)", open(f, encoding="utf-8").read()))
for f in glob.glob(RES + "/**/*.xml", recursive=True) + ["src/main/AndroidManifest.xml"]:
    names |= set(re.findall(r"@drawable/(\w+)", open(f, encoding="utf-8").read()))
have = {os.path.splitext(os.path.basename(p))[0].split(".")[0] for p in glob.glob(RES + "/drawable*/*")}
os.makedirs(RES + "/drawable", exist_ok=True)
for n in sorted(names - have):
    h = hashlib.md5(n.encode()).digest()
    png(os.path.join(RES, "drawable", n + ".png"), (96 + h[0] % 128, 96 + h[1] % 128, 96 + h[2] % 128))
    print("placeholder", n)
