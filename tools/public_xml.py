#!/usr/bin/env python3
"""Writes RES/values/public.xml so that aapt gives each resource under RES the id that R.java holds,
and RES/values/ids_layouts.xml declaring each view id that a layout or menu names with @+id/ (aapt pins only
ids declared in values).

Usage: public_xml.py RES   (the build runs it on its copy of src/main/res)
"""
import os, re, sys
import xml.etree.ElementTree as ET

R_JAVA = os.path.join(os.path.dirname(__file__), "..", "src/main/java/com/garridor/activity/R.java")
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "bool": "bool",
              "integer": "integer", "drawable": "drawable", "string-array": "array", "array": "array",
              "integer-array": "array", "attr": "attr", "plurals": "plurals"}


def r_ids():
    ids, kind = {}, None
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.search(r"class (\w+) \{", line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r"int (\w+) = (0x[0-9a-fA-F]+|\d+);", line)
        if m and kind != "styleable":
            ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids


def defined(res):
    found = set()
    for folder in sorted(os.listdir(res)):
        kind = folder.split("-")[0]
        path = os.path.join(res, folder)
        for name in sorted(os.listdir(path)):
            if kind != "values":
                found.add((kind, name.split(".")[0]))
                continue
            if name == "public.xml":
                continue
            for el in ET.parse(os.path.join(path, name)).getroot():
                tag, rname = el.tag, el.get("name")
                if tag == "item" and el.get("type"):
                    found.add((el.get("type"), rname))
                elif tag == "declare-styleable":
                    found.update(("attr", a.get("name")) for a in el if not a.get("name").startswith("android:"))
                elif tag in VALUE_TAGS:
                    found.add((VALUE_TAGS[tag], rname))
    return found


def layout_ids(res, declared):
    names = set()
    for folder in os.listdir(res):
        if folder.split("-")[0] in ("layout", "menu"):
            for name in os.listdir(os.path.join(res, folder)):
                names.update(re.findall(r"@\+id/(\w+)", open(os.path.join(res, folder, name), encoding="utf-8").read()))
    names -= {n for kind, n in declared if kind == "id"}
    os.makedirs(os.path.join(res, "values"), exist_ok=True)
    with open(os.path.join(res, "values", "ids_layouts.xml"), "w", encoding="utf-8") as out:
        out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n%s\n</resources>\n"
                  % "\n".join('  <item type="id" name="%s"/>' % n for n in sorted(names)))


def main(res):
    ids = r_ids()
    layout_ids(res, defined(res))
    rows, missing = [], []
    for kind, name in sorted(defined(res)):
        key = (kind, name.replace(".", "_"))
        if key in ids:
            rows.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, ids[key]))
        else:
            missing.append("%s/%s" % key)
    if missing:
        sys.exit("not in R.java: " + ", ".join(missing))
    os.makedirs(os.path.join(res, "values"), exist_ok=True)
    with open(os.path.join(res, "values", "public.xml"), "w", encoding="utf-8") as out:
        out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n%s\n</resources>\n" % "\n".join(rows))


if __name__ == "__main__":
    main(sys.argv[1])
