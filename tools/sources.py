#!/usr/bin/env python3
"""Run by Maven (exec-maven-plugin, generate-sources): the app's compiled sources.
Reads the list the pom names (one glob per line, relative to src/main/java; a line starting
with '-' leaves matching files out, whatever the order of the lines; '#' starts a comment) and links the chosen files
into <builddir>/app-src, the source root kotlinc and javac compile.
usage: sources.py <basedir> <builddir> <list>"""
import fnmatch, os, shutil, sys

BASE, BUILD, LIST = (os.path.abspath(a) for a in sys.argv[1:4])
SRC = os.path.join(BASE, 'src', 'main', 'java')
OUT = os.path.join(BUILD, 'app-src')

files = sorted(os.path.relpath(os.path.join(r, f), SRC) for r, _, fs in os.walk(SRC) for f in fs
               if f.endswith(('.kt', '.java')))
chosen, dropped = set(), set()
for line in open(LIST, encoding='utf-8'):
    line = line.split('#', 1)[0].strip()
    if not line:
        continue
    drop = line.startswith('-')
    pat = line[1:].strip() if drop else line
    hits = {f for f in files if fnmatch.fnmatchcase(f, pat)}
    if not hits:
        sys.exit(f'{LIST}: "{line}" matches no file')
    (dropped if drop else chosen).update(hits)
chosen -= dropped
shutil.rmtree(OUT, ignore_errors=True)
for f in chosen:
    os.makedirs(os.path.dirname(os.path.join(OUT, f)), exist_ok=True)
    os.symlink(os.path.join(SRC, f), os.path.join(OUT, f))
print(f'[sources] {len(chosen)} of {len(files)} files of src/main/java in the build', flush=True)
