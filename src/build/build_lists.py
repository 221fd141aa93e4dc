#!/usr/bin/env python3
"""Brings files of the tree into the build: run after editing src/build/roots.txt or routes.txt.

From the root classes (roots.txt) it follows every class they name (imports, fully qualified
names, classes of the same package) through src/main/java. Then it writes
  - the compiler's <excludes> in pom.xml: every file the roots do not reach,
  - the ARouter route tables (com.alibaba.android.arouter.routes) for the reached classes of
    routes.txt, in the form arouter-compiler writes them,
  - the manifest's <activity> entries for the reached activities of routes.txt.
"""
import collections
import os
import re

BUILD = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.dirname(os.path.dirname(BUILD))
SRC = os.path.join(ROOT, 'src/main/java')
ROUTES_DIR = os.path.join(SRC, 'com/alibaba/android/arouter/routes')


def words(path):
    return [w for line in open(path) for w in line.split('#')[0].split()]


def source_files():
    files = {}
    for d, _, names in os.walk(SRC):
        for n in names:
            if n.endswith('.java'):
                rel = os.path.relpath(os.path.join(d, n), SRC)
                files[rel[:-5].replace(os.sep, '.')] = rel
    return files


def reached(files, roots):
    by_package = collections.defaultdict(dict)
    for fq in files:
        package, _, name = fq.rpartition('.')
        by_package[package][name] = fq
    seen, todo = set(), [r for r in roots if r in files]
    while todo:
        fq = todo.pop()
        if fq in seen:
            continue
        seen.add(fq)
        text = open(os.path.join(SRC, files[fq]), encoding='utf-8').read()
        package = fq.rpartition('.')[0]
        names = set(re.findall(r'\b[A-Z]\w*', text))
        found = {f for n, f in by_package[package].items() if n in names}
        for m in re.finditer(r'\b((?:[a-z]\w*\.)+[A-Z][\w$]*)', text):
            name = m.group(1)
            while name and name not in files and '.' in name:
                name = name.rpartition('.')[0]
            if name in files:
                found.add(name)
        todo += [f for f in found if f not in seen]
    return seen


def write_excludes(files, seen):
    dirs = collections.defaultdict(list)
    for fq, rel in files.items():
        dirs[os.path.dirname(rel)].append(fq)
    lines, whole = [], []
    for d in sorted(dirs):
        inside = [fq for d2 in dirs if d2 == d or d2.startswith(d + '/') for fq in dirs[d2]]
        if not any(d.startswith(w + '/') for w in whole) and not any(fq in seen for fq in inside):
            whole.append(d)
            lines.append('<exclude>%s/**/*.java</exclude>' % d)
    for fq in sorted(files):
        rel = files[fq]
        if fq not in seen and not any(rel.startswith(w + '/') for w in whole):
            lines.append('<exclude>%s</exclude>' % rel)
    pom = os.path.join(ROOT, 'pom.xml')
    text = open(pom).read()
    start = text.index('<excludes>', text.index('maven-compiler-plugin'))
    end = text.index('</excludes>', start)
    body = '\n            <!-- files not yet in the build (src/build/build_lists.py) -->\n'
    body += ''.join('            %s\n' % l for l in lines)
    open(pom, 'w').write(text[:start] + '<excludes>' + body + '          ' + text[end:])
    return len(files) - len(seen)


TABLE_HEAD = 'package com.alibaba.android.arouter.routes;\n\n'


def meta(kind, cls, path):
    return 'RouteMeta.build(RouteType.%s, %s.class, "%s", "%s", null, -1, -2147483648)' % (
        kind, cls.rpartition('.')[2], path, path.split('/')[1])


def write_tables(seen):
    groups, providers, interceptors = collections.defaultdict(list), [], []
    for line in open(os.path.join(BUILD, 'routes.txt')):
        parts = line.split('#')[0].split()
        if not parts or parts[-1 if parts[0] == 'interceptor' else 2] not in seen:
            continue
        if parts[0] == 'interceptor':
            interceptors.append((int(parts[1]), parts[2]))
            continue
        kind, path, cls = parts[:3]
        groups[path.split('/')[1]].append((path, cls, kind.upper()))
        if kind == 'provider':
            providers.append((parts[3], path, cls))
    os.makedirs(ROUTES_DIR, exist_ok=True)
    for name in os.listdir(ROUTES_DIR):
        os.remove(os.path.join(ROUTES_DIR, name))

    def write(name, imports, doc, iface, signature, entries):
        text = TABLE_HEAD + ''.join('import %s;\n' % i for i in sorted(set(imports)))
        text += '\nimport java.util.Map;\n\n/**\n * %s, in the form arouter-compiler writes them.\n */\n' % doc
        text += 'public class %s implements %s {\n  @Override\n  public void loadInto(%s) {\n' % (name, iface, signature)
        text += ''.join('    %s\n' % e for e in entries) + '  }\n}\n'
        open(os.path.join(ROUTES_DIR, name + '.java'), 'w').write(text)

    facade = 'com.alibaba.android.arouter.facade.'
    for group, items in groups.items():
        write('ARouter$$Group$$' + group,
              [facade + 'enums.RouteType', facade + 'model.RouteMeta', facade + 'template.IRouteGroup'] + [c for _, c, _ in items],
              'Routes of the group "%s"' % group, 'IRouteGroup', 'Map<String, RouteMeta> atlas',
              ['atlas.put("%s", %s);' % (p, meta(k, c, p)) for p, c, k in sorted(items)])
    write('ARouter$$Root$$app', [facade + 'template.IRouteGroup', facade + 'template.IRouteRoot'],
          "The app's route groups", 'IRouteRoot', 'Map<String, Class<? extends IRouteGroup>> routes',
          ['routes.put("%s", ARouter$$Group$$%s.class);' % (g, g) for g in sorted(groups)])
    write('ARouter$$Providers$$app',
          [facade + 'enums.RouteType', facade + 'model.RouteMeta', facade + 'template.IProviderGroup'] + [c for _, _, c in providers],
          "The app's providers by the interface they serve", 'IProviderGroup', 'Map<String, RouteMeta> providers',
          ['providers.put("%s", %s);' % (i, meta('PROVIDER', c, p)) for i, p, c in sorted(providers)])
    write('ARouter$$Interceptors$$app', [facade + 'template.IInterceptor', facade + 'template.IInterceptorGroup'] + [c for _, c in interceptors],
          "The app's route interceptors by priority", 'IInterceptorGroup', 'Map<Integer, Class<? extends IInterceptor>> interceptors',
          ['interceptors.put(%d, %s.class);' % (p, c.rpartition('.')[2]) for p, c in sorted(interceptors)])
    return sorted({c for items in groups.values() for _, c, k in items if k == 'ACTIVITY'})


def write_manifest(activities):
    path = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
    text = open(path).read()
    start = text.index('<!-- routed activities -->')
    end = text.index('</application>')
    body = '<!-- routed activities -->\n' + ''.join('        <activity android:name="%s" />\n' % a for a in activities)
    open(path, 'w').write(text[:start] + body + '    ' + text[end:])


def main():
    files = source_files()
    roots = words(os.path.join(BUILD, 'roots.txt'))
    activities = write_tables(reached(files, roots))
    files = source_files()
    seen = reached(files, roots + ['com.alibaba.android.arouter.routes.' + n[:-5] for n in os.listdir(ROUTES_DIR)])
    out = write_excludes(files, seen)
    write_manifest(activities)
    print('%d files in the build, %d out; %d routed activities' % (len(seen), out, len(activities)))


if __name__ == '__main__':
    main()
