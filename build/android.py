#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unzips each AAR that maven-dependency-plugin copied to target/aar: its classes.jar (and libs/*.jar)
   into target/classes, so javac and surefire see them; its res/ is kept for aapt.
2. Runs Debian's aapt on src/main/res plus the AARs' res, writing R.java for the app and every library
   package into target/generated-sources/r and the binary resources into target/resources.ap_.
3. Writes com/android/tools/test_config.properties, from which Robolectric reads those resources.
"""
import os, re, shutil, subprocess, sys, zipfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = sys.argv[1] if len(sys.argv) > 1 else os.path.join(base, 'target')
aars = os.path.join(target, 'aar')
unpacked = os.path.join(target, 'aar-unpacked')
classes = os.path.join(target, 'classes')
framework = '/usr/share/android-framework-res/framework-res.apk'
manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
res = os.path.join(base, 'src/main/res')
assets = os.path.join(base, 'src/main/assets')


def unpack(aar):
    name = aar[:-4]
    out = os.path.join(unpacked, name)
    if not os.path.isdir(out):
        with zipfile.ZipFile(os.path.join(aars, aar)) as z:
            z.extractall(out)
        jars = [os.path.join(out, 'classes.jar')]
        libs = os.path.join(out, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    for member in z.namelist():
                        if (member.endswith('.class') and not member.startswith('META-INF/')) or member.endswith('.kotlin_module'):
                            z.extract(member, classes)
        # aapt v1 can't read <id name="..."/>: write the older form.
        for root, _, files in os.walk(os.path.join(out, 'res')):
            for f in files:
                if root.endswith('values') or '/values-' in root or root.endswith('/values'):
                    p = os.path.join(root, f)
                    text = open(p, encoding='utf-8').read()
                    fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                    if fixed != text:
                        open(p, 'w', encoding='utf-8').write(fixed)
    return out


def main():
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    for aar in sorted(os.listdir(aars)):
        if not aar.endswith('.aar'):
            continue
        out = unpack(aar)
        m = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', m).group(1)
        r = os.path.join(out, 'res')
        if os.path.isdir(r) and os.listdir(r):
            res_dirs.append(r)
            packages.append(package)
    gen = os.path.join(target, 'generated-sources', 'r')
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-S', res]
    for r in res_dirs:
        cmd += ['-S', r]
    cmd += ['-I', framework, '-J', gen, '-F', os.path.join(target, 'resources.ap_')]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['--extra-packages', ':'.join(sorted(set(packages)))]
    subprocess.run(cmd, check=True)
    props = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(props, exist_ok=True)
    with open(os.path.join(props, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_custom_package=com.beatles.nonogram\n')
        if os.path.isdir(assets):
            f.write('android_merged_assets=%s\n' % assets)


if __name__ == '__main__':
    sys.exit(main())
