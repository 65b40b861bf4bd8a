#!/usr/bin/env python3
"""Rewrites an AAR's res/values*.xml into the forms Debian's aapt 1 reads (called by prepare.sh):
<id name/> as <item type="id"/>; android:lStar (API 31) as a local attr android_lStar (same R field); <macro> values put in place of
their @macro/ references; no format on android: attributes; percent dimens as fractions; no folders past API 29; ids in
layouts declared where they are first named."""
import glob, re, sys
import shutil
for d in glob.glob(sys.argv[1] + '/*-v3[0-9]*'):
    shutil.rmtree(d)  # framework-res.apk is API 29
files = glob.glob(sys.argv[1] + '/values*/*.xml')
macros = {}
for f in files:
    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
        macros[m.group(1)] = m.group(2).strip()
for f in glob.glob(sys.argv[1] + '/**/*.xml', recursive=True):
    s = open(f, encoding='utf-8').read()
    o = s
    s = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', s)
    s = re.sub(r'<attr name="android:lStar"\s*/>', '<attr format="float" name="android_lStar"/>', s)
    s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
    s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
    s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
    s = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
    if '/layout' in f:
        s = s.replace('"@id/', '"@+id/')
    if s != o:
        open(f, 'w', encoding='utf-8').write(s)
