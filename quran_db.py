#!/usr/bin/env python3
"""Writes the reader's database from the npm package quran-json 3.1.2 (CC-BY-4.0).

Usage: quran_db.py <quran-json-3.1.2.tgz> <out.db>  (out.db must not exist yet)
Table quran: one row per verse in surah and verse order; surah_name: the 114 surah ids.
No served package has a second English or a Hindi translation: english2 and hindi are empty.
"""
import json, sqlite3, sys, tarfile

# Column -> the package's file (None: no source, left empty).
COLUMNS = [('english', 'quran_en'), ('english2', None), ('indo', 'quran_id'), ('bangla', 'quran_bn'),
           ('hindi', None), ('urdu', 'quran_ur'), ('russian', 'quran_ru'), ('turkish', 'quran_tr')]


def main(tgz, out):
    with tarfile.open(tgz) as tar:
        read = lambda name: json.load(tar.extractfile('package/dist/%s.json' % name))
        arabic = read('quran')
        translations = {column: read(name) for column, name in COLUMNS if name}
    db = sqlite3.connect(out)
    db.execute('CREATE TABLE quran (surah_id INTEGER, verse_id INTEGER, arabic TEXT, bookmark TEXT, '
               + ', '.join(column + ' TEXT' for column, _ in COLUMNS) + ')')
    db.execute('CREATE TABLE surah_name (_id INTEGER PRIMARY KEY)')
    insert = 'INSERT INTO quran VALUES (?, ?, ?, NULL, %s)' % ', '.join('?' * len(COLUMNS))
    for s, surah in enumerate(arabic):
        db.execute('INSERT INTO surah_name VALUES (?)', (surah['id'],))
        for v, verse in enumerate(surah['verses']):
            texts = [translations[column][s]['verses'][v]['translation'] if column in translations else ''
                     for column, _ in COLUMNS]
            db.execute(insert, [surah['id'], verse['id'], verse['text']] + texts)
    db.commit()
    db.close()


if __name__ == '__main__':
    main(*sys.argv[1:])
