#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Copies src/main/java to target/src-filtered, less the files named in build/excluded.txt.
2. Unpacks each AAR that copy-dependencies left in target/aars: its classes go into
   target/classes (test-only AARs into target/test-classes), its res/ into target/aar-res,
   normalised so that Debian's aapt (Android 10's aapt1) reads it.
3. Compiles src/main/res with the libraries' res into target/resources.ap_ and writes R:
   the app's R for com.lorviro.tv, for the project's other packages an R with the names the
   sources use, and for each library an R with only the names of that library's R.txt, valued
   from the merged table.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
SRC = os.path.join(ROOT, 'src', 'main', 'java')
FILTERED = os.path.join(T, 'src-filtered')
GEN = os.path.join(T, 'generated-sources', 'r')
AARS = os.path.join(T, 'aars')
AAR_RES = os.path.join(T, 'aar-res')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.lorviro.tv'
PROJECT_PACKAGES = ['com.lorviro.trbox', 'com.lorviro.framework', 'com.lorviro.player',
                    'com.welririx.libstyle', 'com.welririx.libnetwork',
                    # stand-ins in stubs/libs whose R names the app's table holds
                    'com.azhon.appupdate', 'com.ethanhua.skeleton']
TEST_ONLY = ('monitor-', 'espresso-')


def excluded():
    out = set()
    with open(os.path.join(ROOT, 'build', 'excluded.txt')) as f:
        for line in f:
            line = line.split('#', 1)[0].strip()
            if line:
                out.add(line)
    return out


def copy_sources():
    skip = excluded()
    if os.path.isdir(FILTERED):
        shutil.rmtree(FILTERED)
    for dirpath, _, files in os.walk(SRC):
        for name in files:
            src = os.path.join(dirpath, name)
            rel = os.path.relpath(src, SRC)
            if rel in skip or os.path.dirname(rel) in skip:
                continue
            dst = os.path.join(FILTERED, rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(src, dst)


# ---- AARs ---------------------------------------------------------------------------------

def unpack_aars():
    """Returns [(name, package, res_dir or None, R.txt path or None)]."""
    libs = []
    for aar in sorted(os.listdir(AARS)) if os.path.isdir(AARS) else []:
        if not aar.endswith('.aar'):
            continue
        name = aar[:-4]
        out = os.path.join(AAR_RES, name)
        classes = os.path.join(T, 'test-classes' if name.startswith(TEST_ONLY) else 'classes')
        stamp = os.path.join(classes, '.unpacked-' + name)
        if not os.path.exists(stamp):
            if os.path.isdir(out):
                shutil.rmtree(out)
            os.makedirs(out)
            with zipfile.ZipFile(os.path.join(AARS, aar)) as z:
                for entry in z.namelist():
                    if entry.startswith('res/') or entry in ('R.txt', 'AndroidManifest.xml'):
                        z.extract(entry, out)
                    elif entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                        jar = z.extract(entry, out)
                        with zipfile.ZipFile(jar) as j:
                            for c in j.namelist():
                                if not c.startswith('META-INF/') or c.endswith('.kotlin_module'):
                                    j.extract(c, classes)
            if os.path.isdir(os.path.join(out, 'res')):
                normalise(os.path.join(out, 'res'))
            os.makedirs(classes, exist_ok=True)
            open(stamp, 'w').close()
        manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(out, 'res')
        rtxt = os.path.join(out, 'R.txt')
        libs.append((name, package, res if os.path.isdir(res) and os.listdir(res) else None,
                     rtxt if os.path.exists(rtxt) else None))
    return libs


VERSION_DIR = re.compile(r'-v(\d+)(?=$|-)')


def normalise(res):
    """Rewrites a library's res so that aapt1 with API 29's framework reads it."""
    macros = {}
    fractions = set()
    for d in os.listdir(res):
        m = VERSION_DIR.search(d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    for d in os.listdir(res):
        if d.startswith('values'):
            for f in os.listdir(os.path.join(res, d)):
                text = open(os.path.join(res, d, f), encoding='utf-8').read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2).strip()
                fractions.update(re.findall(r'<dimen name="([^"]+)">[-\d.]+%p?</dimen>', text))
    for d in os.listdir(res):
        for f in os.listdir(os.path.join(res, d)):
            path = os.path.join(res, d, f)
            if not f.endswith('.xml'):
                continue
            text = open(path, encoding='utf-8').read()
            new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            new = re.sub(r'\s*android:lStar="[^"]*"', '', new)
            if d.startswith('values'):
                new = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', new)
                new = re.sub(r'<id name=', '<item type="id" name=', new)
                new = re.sub(r'<attr name="android:lStar"\s*/>', '', new)
                new = re.sub(r'<attr format="[^"]*" (name="android:\w+")', r'<attr \1', new)
                new = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r'\1', new)
                new = re.sub(r'<dimen name="([^"]+)">([-\d.]+%p?)</dimen>',
                             r'<item name="\1" type="fraction">\2</item>', new)
            else:
                new = re.sub(r'"@id/', '"@+id/', new)
            for name in fractions:
                new = new.replace('@dimen/%s<' % name, '@fraction/%s<' % name)
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)


# ---- aapt and R ---------------------------------------------------------------------------

def run_aapt(libs):
    symbols = os.path.join(T, 'symbols')
    for d in (GEN, symbols):
        if os.path.isdir(d):
            shutil.rmtree(d)
        os.makedirs(d)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'),
           '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for _, _, res, _ in libs:
        if res:
            cmd += ['-S', res]
    cmd += ['-I', FRAMEWORK, '-J', GEN, '--output-text-symbols', symbols,
            '-F', os.path.join(T, 'resources.ap_')]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    return os.path.join(symbols, 'R.txt')


def read_symbols(path):
    """R.txt lines: 'int type name value' or 'int[] styleable name { ... }'."""
    table = {}
    with open(path) as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) == 4:
                table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def write_r(package, entries):
    types = {}
    for (rtype, name), (jtype, value) in sorted(entries.items()):
        types.setdefault(rtype, []).append((jtype, name, value))
    out = ['package %s;' % package, '', 'public final class R {']
    for rtype in sorted(types):
        out.append('  public static final class %s {' % rtype)
        for jtype, name, value in types[rtype]:
            out.append('    public static final %s %s = %s;' % (jtype, name, value))
        out.append('  }')
    out.append('}')
    d = os.path.join(GEN, *package.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('\n'.join(out) + '\n')


def referenced_names():
    """The (type, name) pairs that the sources name as R.type.name (or type.name after an import)."""
    used = set()
    for root in (SRC, os.path.join(ROOT, 'stubs')):
        for dirpath, _, files in os.walk(root):
            for name in files:
                if name.endswith(('.kt', '.java')):
                    text = open(os.path.join(dirpath, name), encoding='utf-8', errors='replace').read()
                    used.update(re.findall(r'\b(anim|array|attr|bool|color|dimen|drawable|font|fraction|id|'
                                           r'integer|layout|mipmap|plurals|raw|string|style|styleable|xml)'
                                           r'\.(\w+)', text))
    return used


def write_library_r(libs, merged):
    done = {APP_PACKAGE}
    used = referenced_names()
    project = {key: value for key, value in merged.items() if key in used}
    for package in PROJECT_PACKAGES:
        write_r(package, project)
        done.add(package)
    for _, package, _, rtxt in libs:
        if not rtxt or package in done:
            continue
        done.add(package)
        entries = {}
        for key, (jtype, value) in read_symbols(rtxt).items():
            rtype, name = key
            got = merged.get(key) or merged.get((rtype, name.replace('_android_', '_')))
            if got and got[0] == jtype:
                entries[key] = got
            elif jtype == 'int[]':
                entries[key] = (jtype, '{ }')
            else:
                entries[key] = (jtype, '0')
        write_r(package, entries)


def main():
    copy_sources()
    libs = unpack_aars()
    merged = read_symbols(run_aapt(libs))
    write_library_r(libs, merged)


if __name__ == '__main__':
    main()
