#!/usr/bin/python3
"""Stand-in for every server the app talks to: the book, reader, login, task, ad, settings,
review-prompt and web-page hosts (see README, "Stand-in servers").

One process listens on http (80) and https (443), dispatches on the Host header and the path,
and answers from catalog.json and its own state in memory (users, SMS codes, coins, purchases,
shelves, sign-ins, tasks, comments, ad counts). App answers are AES text as the app's
hx.novel.mfxs.util.AesUtils reads it. SMS codes are not sent: they are written to the log.
Usage: server.py [--http-port 80] [--https-port 443] [--log FILE] [--set KEY=VALUE ...]
Settings may also be overridden by env STUB_SETTINGS (a JSON object) or, while running, by a
POST of a JSON object to config.partner.example/zsjh/settings/<app> (null drops an override).
"""
import base64, hashlib, html, io, json, math, os, random, re, ssl, struct, sys, threading, time, traceback, zipfile, zlib
from datetime import date, datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, urlsplit

from cryptography.hazmat.primitives import padding
from cryptography.hazmat.primitives.ciphers import Cipher, algorithms, modes

HERE = os.path.dirname(os.path.abspath(__file__))
STUBS = os.path.dirname(HERE)
PAGE = 6  # books per list page: at 360×640 page 1 with its feed ad fills the list


class Aes:
    """AES-128-CBC, PKCS7, key zero-padded to 16 bytes; base64 with + / = mapped to - _ ."""

    def __init__(self, key, iv):
        self.key, self.iv = key.ljust(16, b'\0')[:16], iv

    def enc(self, text):
        p = padding.PKCS7(128).padder()
        e = Cipher(algorithms.AES(self.key), modes.CBC(self.iv)).encryptor()
        data = e.update(p.update(text.encode()) + p.finalize()) + e.finalize()
        return base64.b64encode(data).decode().replace('+', '-').replace('/', '_').replace('=', '.')

    def dec(self, text):
        text = re.sub(r'\s', '', text).replace('-', '+').replace('_', '/').replace('.', '=')
        d = Cipher(algorithms.AES(self.key), modes.CBC(self.iv)).decryptor()
        u = padding.PKCS7(128).unpadder()
        data = d.update(base64.b64decode(text)) + d.finalize()
        return (u.update(data) + u.finalize()).decode()


APP = Aes(b'YOUR_AES_KEY', b'AES_IV_PLACEHOLD')      # hx.novel.mfxs.util.AesUtils, also the ad loader
WIN = Aes(b'YOUR_SECRET_KEY', b'IV_PLACEHOLDER16')   # window.example.dispatch.util.EncryptionAES

LOG_FILE = None


def log(line):
    line = time.strftime('%H:%M:%S ') + line
    if LOG_FILE:  # reopened per line so that a deleted log (mvn clean) comes back
        os.makedirs(os.path.dirname(LOG_FILE), exist_ok=True)
        with open(LOG_FILE, 'a', encoding='utf-8') as f:
            f.write(line + '\n')
    else:
        print(line, flush=True)


def png(w, h, rgb):
    """A solid-colour PNG."""
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    raw = (b'\0' + bytes(rgb) * w) * h
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


def colour(key):
    d = hashlib.md5(key.encode()).digest()
    return [64 + d[0] % 160, 64 + d[1] % 160, 64 + d[2] % 160]


# ---------------------------------------------------------------- catalog

DATA = json.load(open(os.path.join(HERE, 'catalog.json'), encoding='utf-8'))
CATS = {c['id']: c for c in DATA['categories']}
BOOKS = {}
CHAPTERS = {}  # chapter id -> chapter
for _b in DATA['books']:
    _b['sex'] = CATS[_b['category']]['sex']
    _b['chs'] = []
    for _n, _c in enumerate(_b['chapters'], 1):
        details = '\n'.join('\u3000\u3000' + p for p in _c['text'])
        assert len(details) >= 39, _c['name']
        vip = 1 if _b['vipFrom'] and _n >= _b['vipFrom'] else 0
        ch = {'id': int(_b['id']) * 100 + _n, 'n': _n, 'book': _b, 'name': _c['name'], 'text': details,
              'words': len(details), 'vip': vip,
              # coins: the book's price is per thousand characters, 10 at least
              'price': max(10, math.ceil(len(details) * _b['price'] / 1000)) if vip else 0}
        _b['chs'].append(ch)
        CHAPTERS[ch['id']] = ch
    _b['words'] = sum(c['words'] for c in _b['chs'])
    BOOKS[_b['id']] = _b
FREE_UNTIL = datetime.strptime(DATA['limitedFree']['expires'], '%Y-%m-%d %H:%M:%S')


def free_secs():
    return max(0, int((FREE_UNTIL - datetime.now()).total_seconds()))


def limited_free(b):
    return b['id'] in DATA['limitedFree']['books'] and free_secs() > 0


def cover(b, wide=False):
    return 'http://api.bookserver.example/covers/%s%s.png' % (b['id'], '-wide' if wide else '')


def item(b, **extra):
    """The list-item shape of a book."""
    d = {'BookId': b['id'], 'Name': b['name'], 'AuthorName': b['author'], 'Intro': b['intro'], 'BookPic': cover(b),
         'SubCategoryName': CATS[b['category']]['name'], 'SubCategoryId': b['category'], 'ChapterCount': len(b['chs']),
         'IsLimitedTimeFree': int(limited_free(b)), 'LimitedTimeFreeExpSecond': free_secs() if limited_free(b) else 0,
         'Finished': b['finished']}
    d.update(extra)
    return d


def of_sex(sex, key=None, period=0):
    """The books of a sex, ranked by a figure: the catalog's are the month's (period 0); a book's
    'week' and 'day' give its share of them in that period (1, 2)."""
    books = [b for b in BOOKS.values() if b['sex'] == sex]
    share = lambda b: b.get({1: 'week', 2: 'day'}.get(period), 1)
    return sorted(books, key=lambda b: -b[key] * share(b)) if key else books


def page_of(items, page):
    page = max(1, page)
    return items[(page - 1) * PAGE:page * PAGE], max(1, math.ceil(len(items) / PAGE))


def free_books(sex):
    return [b for b in of_sex(sex, 'clicks') if b['price'] == 0 or limited_free(b)]


def last_chapter(b):
    return {'ChapterName': b['chs'][-1]['name'], 'ID': b['chs'][-1]['id']}


# ---------------------------------------------------------------- state

class User:
    def __init__(self, uid, phone='', nick='', sex=2):
        self.id, self.phone, self.nick, self.sex = uid, phone, nick or '书友%s' % (phone[-4:] or uid), sex
        self.total = 0      # TotalCoin: recharged coins
        self.bookcoin = 0   # BookCoin: reward coins
        self.head = None    # (bytes, version)
        self.bought = set()
        self.shelf = {}     # book id -> {'ChapterId', 'ChapterIndex'}
        self.signs = {}     # 'yyyy-mm-dd' -> coins
        self.big = set()    # 'yyyy-mm-dd' of big rewards taken
        self.done = {}      # mission id -> date claimed
        self.new_reward = False
        self.pwd = None
        self.avatar = ''    # third-party avatar url

    def head_url(self):
        if self.head:
            return 'http://novelapi.example/Novel/headpic/%d.png?v=%d' % (self.id, self.head[1])
        return self.avatar or 'http://novelapi.example/avatars/default.png'

    def streak(self):
        day, n = date.today(), 0
        if day.isoformat() not in self.signs:
            day -= timedelta(days=1)
        while day.isoformat() in self.signs:
            n, day = n + 1, day - timedelta(days=1)
        return n


USERS, BY_PHONE, BY_OID = {}, {}, {}
SMS = {}        # phone -> {'code', 'type', 'at'}
VERIFIED = {}   # phone -> (type, at): passed checksms, for setpassword / bindphone
COMMENTS = []
AD_COUNTS = {}  # ad id -> {'click': n, 'exposure': n}
OVERRIDES = {}
LOCK = threading.Lock()
_t0 = time.time()
for _i, _c in enumerate(DATA['comments']):
    COMMENTS.append({'BookId': _c['book'], 'ID': _i + 1, 'UserId': 0, 'UserName': _c['user'], 'Grade': float(_c['grade']),
                     'GoodCount': _c['good'], 'ReplyCount': 0, 'Content': _c['content'],
                     'UserPic': 'http://novelapi.example/avatars/default.png', 'at': _t0 - 3600 * (_i + 1)})


def new_user(phone='', nick='', sex=2):
    u = User(10001 + len(USERS), phone, nick, sex)
    USERS[u.id] = u
    if phone:
        BY_PHONE[phone] = u
    return u


def today():
    return date.today().isoformat()


def missions(u):
    out = []
    for m in DATA['missions']:
        m = dict(m)
        claimed = m['ID'] in u.done and (m['Type'] == 1 or u.done[m['ID']] == today())
        if m['Direct'] == 0:
            m['IsComplete'] = 1 if today() in u.signs else 0
        elif claimed:
            m['IsComplete'] = 1
        elif m['Direct'] == 4 and (u.head or len(u.phone) > 10):
            m['IsComplete'] = 2
        else:
            m['IsComplete'] = 0
        out.append(m)
    return out


def uncompleted(u):
    return sum(1 for m in missions(u) if m['IsComplete'] != 1)


def sign_in(u):
    """The daily sign-in: coins by streak day, once a day; a big reward every full cycle."""
    cycle = DATA['signIn']['coins']
    if today() not in u.signs:
        keep = u.streak() + 1
        u.signs[today()] = cycle[(keep - 1) % len(cycle)]
        u.bookcoin += u.signs[today()]
    keep = u.streak()
    due = keep % len(cycle) == 0 and today() not in u.big
    return {'rewardDays': (len(cycle) - keep % len(cycle)) % len(cycle), 'keepDays': keep,
            'rewardCoupon': u.signs[today()], 'rewardStatus': 1 if due else 0}


def pay(u, chapters):
    """Buys the unbought VIP chapters among chapters: 446 none to buy, 444 short of coins."""
    todo = [c for c in chapters if c['vip'] and c['id'] not in u.bought and not limited_free(c['book'])]
    if not todo:
        return {'code': 446, 'message': '已购买'}
    cost = sum(c['price'] for c in todo)
    if cost > u.bookcoin + u.total:
        return {'code': 444, 'message': '余额不足', 'PriceCoin': cost}
    spent = min(cost, u.bookcoin)
    u.bookcoin -= spent
    u.total -= cost - spent
    u.bought.update(c['id'] for c in todo)
    return {'code': 200, 'message': '购买成功', 'PriceCoin': cost, 'TotalCoin': u.total, 'BookCoin': u.bookcoin}


def offer(u, chapters, name):
    todo = [c for c in chapters if c['vip'] and c['id'] not in u.bought] if u else [c for c in chapters if c['vip']]
    return {'PayName': name, 'Visable': 1 if todo else 0, 'PriceCoin': sum(c['price'] for c in todo),
            'RewardCoin': '0', 'RewardLabel': '', 'ChaptersCount': len(todo)}


def settings():
    s = dict(DATA['settings'])
    s.update(OVERRIDES)
    s['搜索页热词'] = '|'.join(b['name'] for b in sorted(BOOKS.values(), key=lambda b: -b['clicks'])[:6])
    return s


# ---------------------------------------------------------------- requests

class Req:
    def __init__(self, handler, host, path, query, body):
        self.h, self.host, self.path, self.body = handler, host, path, body
        self.q = {k: v[0] for k, v in parse_qs(query, keep_blank_values=True).items()}
        ctype = handler.headers.get('Content-Type', '')
        if ctype.startswith('application/x-www-form-urlencoded'):
            self.q.update({k: v[0] for k, v in parse_qs(body.decode(), keep_blank_values=True).items()})
        self.files = {}
        m = re.search(r'boundary="?([^";]+)', ctype)
        if ctype.startswith('multipart/form-data') and m:
            for part in body.split(b'--' + m.group(1).encode())[1:-1]:
                head, _, content = part.strip(b'\r\n').partition(b'\r\n\r\n')
                name = re.search(rb'name="([^"]*)"', head)
                if name and b'filename=' in head:
                    self.files[name.group(1).decode()] = content
                elif name:
                    self.q[name.group(1).decode()] = content.decode()

    def dec(self, name):
        """A value the app sent as AesUtils.encrypt(value); None if absent or unreadable."""
        try:
            return APP.dec(self.q[name]).strip()
        except Exception:
            return None

    def int(self, name, enc=False, default=0):
        try:
            return int(self.dec(name) if enc else self.q[name])
        except (TypeError, ValueError, KeyError):
            return default

    def user(self, name, enc=True):
        return USERS.get(self.int(name, enc))

    def book(self, name, enc=False):
        return BOOKS.get(self.dec(name) if enc else self.q.get(name))


class Raw:
    def __init__(self, body, ctype='text/html; charset=utf-8', status=200):
        self.body = body.encode() if isinstance(body, str) else body
        self.ctype, self.status = ctype, status


ROUTES = []


def route(hosts, pattern):
    def add(fn):
        ROUTES.append((set(hosts.split()), re.compile(pattern, re.I), fn))
        return fn
    return add


BOOK_SERVER = 'api.bookserver.example'
NOVEL_SERVICE = 'api.novelservice.example'
READER = 'reader.backend.example'
CORE = 'core.backend.example'


# -- books (api.bookserver.example)

@route(BOOK_SERVER, r'/covers/(\d+)(-wide)?\.png')
def r_cover(r, bid, wide):
    return Raw(png(360, 160, colour(bid)) if wide else png(90, 120, colour(bid)), 'image/png') if bid in BOOKS else None


@route(BOOK_SERVER, r'/novel/booksubcategorylist\.html')
def r_categories(r):
    out = {'female': [], 'male': []}
    for c in DATA['categories']:
        books = sorted((b for b in BOOKS.values() if b['category'] == c['id']), key=lambda b: -b['sales'])
        out['female' if c['sex'] == 1 else 'male'].append(
            {'BookCount': len(books), 'CategoryName': c['name'], 'SubCategoryId': c['id'], 'CoverUrl': cover(books[0]) if books else ''})
    return {'code': 200, 'result': out}


@route(BOOK_SERVER, r'/novel/bookdetail\.html')
def r_detail(r):
    b = r.book('bookid')
    if not b:
        return {'code': 404, 'message': '书籍不存在'}
    short = lambda x: {'BookId': x['id'], 'Name': x['name'], 'BookPic': cover(x), 'AuthorName': x['author']}
    same = sorted((x for x in of_sex(b['sex']) if x is not b), key=lambda x: (x['category'] != b['category'], -x['sales']))
    book = item(b, Score=b['score'], WordCount=str(b['words']), Price=str(b['price']), LastChapter=last_chapter(b))
    return {'code': 200, 'book': book,
            'recommendBookList': [short(x) for x in of_sex(b['sex'], 'recommends') if x is not b],
            'sameTypeBookList': [short(x) for x in same]}


@route(BOOK_SERVER, r'/novel/bookcomments\.html')
def r_comments(r):
    b = r.book('bookid')
    if not b:
        return {'errorCode': 404, 'message': '书籍不存在'}
    key = (lambda c: (-c['GoodCount'], -c['at'])) if r.int('sort') == 1 else (lambda c: -c['at'])
    cs = sorted((c for c in COMMENTS if c['BookId'] == b['id']), key=key)
    size = 3 if r.int('type') == 1 else 10
    page = max(1, r.int('page', default=1))
    shown = [{k: v for k, v in c.items() if k != 'at'} for c in cs[(page - 1) * size:page * size]]
    return {'errorCode': 200, 'result': {'Count': len(cs), 'totalPage': max(1, math.ceil(len(cs) / size)), 'commentList': shown}}


def chapter_items(b):
    return [{'BookId': b['id'], 'ChapterName': c['name'], 'ID': c['id'], 'IsVip': c['vip']} for c in b['chs']]


@route(BOOK_SERVER, r'/novel/bookchapters\.html')
def r_chapters(r):
    b = r.book('bookid')
    return {'code': 200, 'data': {'chapterlist': chapter_items(b), 'purchased': []}} if b else {'code': 404, 'message': '书籍不存在'}


LISTS = {0: 'sales', 1: 'recommends', 2: 'collections', 3: 'clicks', 5: 'sales', 6: 'clicks'}


@route(BOOK_SERVER, r'/novel/booklist\.html')
def r_booklist(r):
    kind, sex = r.int('type'), r.int('sex', default=2)
    if kind not in LISTS:
        return {'code': 400, 'message': '未知榜单', 'result': []}
    books = free_books(sex) if kind == 6 else of_sex(sex, LISTS[kind], r.int('period'))
    if kind == 5:
        books = [b for b in books if b['finished']]
    shown, pages = page_of(books, r.int('page', default=1))
    if r.int('page', default=1) > pages:
        return {'code': 404, 'message': '没有更多了', 'totalPage': pages}  # past the last page: no result
    return {'code': 200, 'totalPage': pages, 'result': [item(b) for b in shown]}


@route(BOOK_SERVER, r'/novel/categorybooks\.html')
def r_categorybooks(r):
    sort, cat = r.int('sort', default=1), r.int('subcategoryid')
    books = [b for b in of_sex(r.int('sex', default=2), 'sales') if b['category'] == cat]
    books = {1: books, 2: [b for b in books if b['finished']], 3: [b for b in books if not b['finished']],
             4: [b for b in books if b['price'] == 0 or limited_free(b)]}.get(sort, books)
    shown, pages = page_of(books, r.int('page', default=1))
    return {'code': 200, 'totalPage': pages, 'result': [item(b) for b in shown]}


@route(BOOK_SERVER, r'/novel/limitfree\.html')
def r_limitfree(r):
    sex = r.int('sex', default=2)
    lf = [b for b in of_sex(sex, 'clicks') if limited_free(b)] or [b for b in BOOKS.values() if limited_free(b)]
    return {'code': 200, 'result': {'limitedFreeExpire': free_secs(), 'freeBookList': [item(b) for b in page_of(free_books(sex), 1)[0]],
                                    'limitTimeFreeBookList': [item(b) for b in lf]}}


@route(BOOK_SERVER, r'/novel/bookstore\.html')
def r_store(r):
    sex = r.int('sex', default=2)
    groups = [{'SubCategoryId': c['id'], 'SubCategoryName': c['name'],
               'BookList': [item(b) for b in of_sex(sex, 'sales') if b['category'] == c['id']]}
              for c in DATA['categories'] if c['sex'] == sex]
    top = of_sex(sex, 'recommends')
    return {'code': 200, 'result': {
        'recommendBookList': [item(b) for b in top], 'hotBookRankList': [item(b) for b in of_sex(sex, 'sales')],
        'limitTimeFreeList': [item(b, BookPrice=b['price']) for b in of_sex(sex, 'clicks') if limited_free(b)],
        'subCategoryBookList': [g for g in groups if g['BookList']],
        'focusCoverList': [{'ImgUrl': cover(b, True), 'BookId': b['id']} for b in top[:3]]}}


@route(BOOK_SERVER, r'/novel/recommend\.html')
def r_recommend(r):
    shown, pages = page_of(of_sex(r.int('sex', default=2), 'recommends'), r.int('page', default=1))
    return {'code': 200, 'totalPage': pages, 'result': [
        {'BookId': b['id'], 'Name': b['name'], 'Intro': b['intro'], 'BookPicUrl': cover(b),
         'SelectionTitle': '%s · %s' % (CATS[b['category']]['name'], b['name']), 'SelectionPictureUrl': cover(b, True)}
        for b in shown]}


@route(BOOK_SERVER + ' service.example', r'/novel/commentdigg')
def r_digg(r):
    cid = r.int('commentid', True)
    for c in COMMENTS:
        if c['ID'] == cid:
            c['GoodCount'] += 1
            return {'code': 200, 'errorCode': 200, 'GoodCount': c['GoodCount']}
    return {'code': 404, 'errorCode': 404, 'message': '评论不存在'}


# -- reading and buying (api.novelservice.example)

@route(NOVEL_SERVICE, r'/novel/chapterlist')
def r_chapterlist(r):
    b, u = r.book('bookid'), r.user('userid')
    if not b:
        return {'code': 404, 'message': '书籍不存在'}
    bought = [c['id'] for c in b['chs'] if u and c['id'] in u.bought]
    return {'code': 200, 'data': {'chapterlist': chapter_items(b), 'purchased': bought}}


@route(NOVEL_SERVICE, r'/novel/chapterstatus')
def r_chapterstatus(r):
    b, u, c = r.book('bookid', True), r.user('userid'), CHAPTERS.get(r.int('chapterid', True))
    if not b or not c or c['book'] is not b:
        return {'code': 404, 'message': '章节不存在'}
    return {'code': 200, 'data': {'IsVip': int(bool(c['vip'] and not (u and c['id'] in u.bought))),
                                  'IsLimitTimeFree': int(limited_free(b)), 'UserFreeReward': 0}}


@route(NOVEL_SERVICE, r'/novel/chaptercontent')
def r_content(r):
    b, c = r.book('bookid', True), CHAPTERS.get(r.int('chapterid', True))
    if not b or not c or c['book'] is not b:
        return {'code': 404, 'message': '章节不存在'}
    return {'code': 200, 'data': {'BookId': b['id'], 'ID': c['id'], 'ChapterId': c['id'], 'ChapterName': c['name'],
                                  'Details': c['text'], 'Price': c['price'], 'IsVip': c['vip'], 'WordCount': c['words']}}


def span(b, c, count):
    i = b['chs'].index(c)
    return b['chs'][i:i + count]


def pay_args(r, uid='uid', bid='bookid', cid='chapterid'):
    u, b, c = r.user(uid), r.book(bid, True), CHAPTERS.get(r.int(cid, True))
    if c and c['book'] is not b:
        c = None
    return u, b, c


@route(NOVEL_SERVICE, r'/novel/GetMultiChapterPayList')
def r_paylist(r):
    u, b, c = pay_args(r)
    if not c:
        return {'code': 404, 'message': '章节不存在'}
    res = {'UserTotalCoin': u.total if u else 0, 'UserBookCoin': u.bookcoin if u else 0}
    for key, n, name in (('CurrentChapter', 1, '本章'), ('After50Chapters', 50, '后50章'),
                         ('After100Chapters', 100, '后100章'), ('AfterAllChapters', 10000, '全部章节')):
        chs = span(b, c, n)
        res[key] = offer(u, chs, name)
        if n > 1 and n < 10000 and len(chs) < n:
            res[key]['Visable'] = 0
    return {'code': 200, 'result': res}


@route(NOVEL_SERVICE, r'/novel/paychapter')
def r_paychapter(r):
    u, b, c = pay_args(r, 'uid', 'bid', 'cid')
    if not u:
        return {'code': 401, 'message': '请先登录'}
    return pay(u, [c]) if c else {'code': 404, 'message': '章节不存在'}


@route(NOVEL_SERVICE, r'/novel/PayMultiChapters')
def r_paymulti(r):
    u, b, c = pay_args(r)
    if not u:
        return {'code': 401, 'message': '请先登录'}
    return pay(u, span(b, c, max(1, r.int('after', True, 1)))) if c else {'code': 404, 'message': '章节不存在'}


def batch(r):
    u, b = r.user('userid'), r.book('bookid', True)
    c1, c2 = CHAPTERS.get(r.int('beginchapterid', True)), CHAPTERS.get(r.int('endchapterid', True))
    if not b or not c1 or not c2 or c1['book'] is not b or c2['book'] is not b or c1['n'] > c2['n']:
        return u, None
    return u, b['chs'][c1['n'] - 1:c2['n']]


@route(NOVEL_SERVICE, r'/novel/GetChapterBatchPayInfo\.html')
def r_batchinfo(r):
    u, chs = batch(r)
    if not chs:
        return {'code': 404, 'message': '章节不存在'}
    return {'code': 200, 'result': offer(u, chs, '第%d-%d章' % (chs[0]['n'], chs[-1]['n']))}


@route(NOVEL_SERVICE, r'/novel/BatchPayChapters\.html')
def r_batchpay(r):
    u, chs = batch(r)
    if not u:
        return {'code': 401, 'message': '请先登录'}
    return pay(u, chs) if chs else {'code': 404, 'message': '章节不存在'}


# -- SMS, login, users

def phone_ok(p):
    return bool(p and re.fullmatch(r'1\d{10}', p))


@route(READER + ' books.example novelapi.example', r'/novel/sendsms')
def r_sendsms(r):
    phone, kind = r.dec('pn'), r.dec('type') or '1'
    if not phone_ok(phone):
        return {'code': 402, 'message': '手机号格式错误'}
    old = SMS.get(phone)
    if old and time.time() - old['at'] < 60:
        return {'code': 437, 'message': '短信有效期3分钟，请过后获取'}
    code = ''.join(random.choice('0123456789') for _ in range(random.randint(4, 6)))
    SMS[phone] = {'code': code, 'type': kind, 'at': time.time()}
    log('SMS code for %s: %s' % (phone, code))
    return {'code': 200, 'message': '发送成功'}


def code_ok(phone, code):
    s = SMS.get(phone)
    if s and code and s['code'] == code and time.time() - s['at'] < 180:
        del SMS[phone]
        return True
    return False


@route(READER + ' books.example', r'/novel/checksms')
def r_checksms(r):
    phone, kind = r.dec('pn'), r.dec('type') or '1'
    u = BY_PHONE.get(phone)
    if kind == '1' and u:
        return {'code': 410, 'message': '该手机号已注册'}
    if kind == '2' and not u:
        return {'code': 411, 'message': '该手机号未注册'}
    if kind == '3' and u:
        return {'code': 412, 'message': '该手机号已绑定其他账号'}
    if not code_ok(phone, r.dec('code')):
        return {'code': 408, 'message': '验证码错误'}
    VERIFIED[phone] = (kind, time.time())
    return {'code': 200, 'message': '验证成功', 'userid': u.id if u else 0}


def verified(phone, kind):
    v = VERIFIED.get(phone)
    if v and v[0] == kind and time.time() - v[1] < 600:
        del VERIFIED[phone]
        return True
    return False


@route(READER, r'/novel/setpassword')
def r_setpassword(r):
    phone, pwd, kind = r.dec('pn'), r.dec('pwd'), r.dec('type')
    if not pwd or len(pwd) < 6:
        return {'code': 413, 'message': '密码至少6位'}
    if kind not in ('1', '2') or not verified(phone, kind):
        return {'code': 414, 'message': '请先验证手机号'}
    u = BY_PHONE.get(phone) or new_user(phone)
    u.pwd = hashlib.sha256(pwd.encode()).hexdigest()
    return {'code': 200, 'message': '设置成功', 'userid': u.id}


@route(READER, r'/novel/bindphone')
def r_bindphone(r):
    phone, u = r.dec('pn'), r.user('uid')
    if not u:
        return {'code': 401, 'message': '请先登录'}
    if phone in BY_PHONE or not verified(phone, '3'):
        return {'code': 414, 'message': '请先验证手机号'}
    BY_PHONE.pop(u.phone, None)
    u.phone, BY_PHONE[phone] = phone, u
    return {'code': 200, 'message': '绑定成功', 'userid': u.id}


def profile(u, **extra):
    d = {'ID': u.id, 'NickName': u.nick, 'TotalCoin': u.total, 'BookCoin': u.bookcoin, 'Tel': u.phone,
         'Uncompleted': uncompleted(u), 'IsNewUser': 0 if u.new_reward else 1, 'BookShelvesCount': len(u.shelf),
         'HeadPicUrl': u.head_url()}
    d.update(extra)
    return d


@route('books.example novelapi.example', r'/novel/PhoneQuickLogin')
def r_login(r):
    phone = r.dec('pn')
    if not phone_ok(phone):
        return {'code': 402, 'message': '手机号格式错误'}
    if not code_ok(phone, r.dec('code')):
        return {'code': 408, 'message': '验证码错误'}
    u = BY_PHONE.get(phone) or new_user(phone, sex=r.int('gender', True, 2))
    return {'code': 200, 'message': '登录成功', 'result': profile(u)}


@route('userapi.example', r'/Novel/WeChatLogin')
def r_wechat(r):
    kind, oid = r.dec('apptype') or '1', r.dec('oid')
    if not oid:
        return {'code': 400, 'message': '授权失败'}
    u = BY_OID.get((kind, oid))
    if not u:
        u = BY_OID[(kind, oid)] = new_user(nick=r.dec('name') or '', sex=r.int('gender', True, 2))
        u.avatar = r.dec('hurl') or ''
    key = 'WeHeadPicUrl' if kind == '1' else 'QQHeadPicUrl'
    return {'code': 200, 'message': '登录成功', 'data': profile(u, **{key: u.head_url()})}


@route(READER, r'/Novel/UserInfo')
def r_userinfo(r):
    u = r.user('uid')
    return {'code': 200, 'data': profile(u)} if u else {'code': 401, 'message': '用户不存在'}


@route('novelapi.example', r'/Novel/UploadHeadPic')
def r_upload(r):
    u, pic = r.user('userid'), r.files.get('file')
    if not u:
        return {'code': 401, 'message': '用户不存在'}
    if not pic:
        return {'code': 400, 'message': '请选择图片'}
    u.head = (pic, (u.head[1] + 1) if u.head else 1)
    return {'code': 200, 'message': '上传成功', 'HeadPicUrl': u.head_url()}


@route('novelapi.example', r'/Novel/headpic/(\d+)\.png')
def r_headpic(r, uid):
    u = USERS.get(int(uid))
    return Raw(u.head[0], 'image/png') if u and u.head else None


@route('novelapi.example', r'/avatars/default\.png')
def r_avatar(r):
    return Raw(png(64, 64, [180, 180, 190]), 'image/png')


# -- comments, search, shelf

@route(READER, r'/novel/addbookcomments')
def r_addcomment(r):
    try:
        e = json.loads(r.dec('entityjson'))
        u, b = USERS.get(int(e['userid'])), BOOKS.get(str(e['bookid']))
        content, grade = str(e['content']).strip(), float(e['grade'])
    except Exception:
        return {'code': 400, 'message': '参数错误'}
    if not u:
        return {'code': 401, 'message': '请先登录'}
    if not b or not content:
        return {'code': 400, 'message': '参数错误'}
    COMMENTS.append({'BookId': b['id'], 'ID': len(COMMENTS) + 1, 'UserId': u.id, 'UserName': u.nick, 'Grade': grade,
                     'GoodCount': 0, 'ReplyCount': 0, 'Content': content, 'UserPic': u.head_url(), 'at': time.time()})
    return {'code': 200, 'message': '评论成功', 'ID': len(COMMENTS)}


@route(READER, r'/Novel/booksearch')
def r_search(r):
    word = r.q.get('word', '').strip().lower()
    if not word:
        return {'code': 400, 'message': '请输入关键词', 'data': []}
    hits = [b for b in sorted(BOOKS.values(), key=lambda b: -b['clicks'])
            if word in b['name'].lower() or word in b['author'].lower() or word == CATS[b['category']]['name']]
    return {'code': 200, 'data': [item(b) for b in hits]} if hits else {'code': 404, 'message': '没有找到相关书籍', 'data': []}


def shelf_entry(b, e):
    return {'BookId': b['id'], 'BookName': b['name'], 'BookCover': cover(b), 'IsLimitedTimeFree': int(limited_free(b)),
            'LastChapter': last_chapter(b), 'ChapterIndex': e.get('ChapterIndex', 0), 'ChapterId': e.get('ChapterId', 0)}


def shelf_answer(u, sex):
    lf = [b for b in of_sex(sex, 'clicks') if limited_free(b)] or [b for b in BOOKS.values() if limited_free(b)]
    return {'code': 200, 'signInStatus': int(bool(u and today() in u.signs)),
            'bookShelves': [shelf_entry(BOOKS[i], e) for i, e in u.shelf.items()] if u else [],
            'limitTimeFreeBookList': [item(b) for b in lf]}


@route(READER, r'/novel/bookshelf')
def r_shelf(r):
    u = r.user('userid')
    return shelf_answer(u, r.int('sex', default=2)) if u else {'code': 401, 'message': '用户不存在'}


@route(READER, r'/novel/guestbookshelf')
def r_guestshelf(r):
    return shelf_answer(None, r.int('sex', default=2))


@route(READER, r'/novel/groupshelf')
def r_groupshelf(r):
    u = r.user('userid', enc=False)
    if not u:
        return {'code': 401, 'message': '用户不存在'}
    return {'code': 200, 'data': [item(BOOKS[i], LastChapter=last_chapter(BOOKS[i]), ChapterIndex=e.get('ChapterIndex', 0))
                                  for i, e in u.shelf.items()]}


@route('backend.example', r'/novel/syncbookshelves')
def r_syncshelf(r):
    try:
        d = json.loads(r.dec('json'))
        u, records = USERS.get(int(d['userId'])), d.get('bookShelves') or []
    except Exception:
        return {'code': 400, 'message': '参数错误'}
    if not u:
        return {'code': 401, 'message': '用户不存在'}
    u.shelf = {}  # the posted shelf is the user's whole shelf
    for e in records:
        bid = str(e.get('bookId', e.get('BookId', e.get('_id', ''))))
        if bid not in BOOKS:
            continue
        if e.get('isDelete') or e.get('delete'):
            u.shelf.pop(bid, None)
        else:
            u.shelf[bid] = {'ChapterId': int(e.get('chapterId', e.get('ChapterId', 0)) or 0),
                            'ChapterIndex': int(e.get('chapterIndex', e.get('ChapterIndex', 0)) or 0)}
    return {'code': 200, 'message': '同步成功', 'count': len(u.shelf)}


# -- sign-in, tasks, rewards

@route('api.novel-service.example', r'/novel/usersignin')
def r_usersignin(r):
    u = r.user('userid')
    return {'code': 200, 'result': sign_in(u)} if u else {'code': 401, 'message': '请先登录'}


@route(CORE, r'/novel/missionlist')
def r_missions(r):
    u = r.user('userid')
    if not u:
        return {'code': 401, 'message': '请先登录', 'today': today(), 'welfareMission': [], 'todayMission': []}
    ms = missions(u)
    return {'code': 200, 'today': today(), 'welfareMission': [m for m in ms if m['Type'] == 1],
            'todayMission': [m for m in ms if m['Type'] == 2]}


@route(CORE, r'/novel/completemission')
def r_complete(r):
    u, mid = r.user('userid'), r.int('missionid', True)
    if not u:
        return {'code': 401, 'message': '请先登录'}
    m = next((m for m in missions(u) if m['ID'] == mid), None)
    if not m:
        return {'code': 404, 'message': '任务不存在'}
    if m['IsComplete'] == 1:
        return {'code': 445, 'message': '奖励已领取'}
    if m['Direct'] in (0, 1) or (m['Direct'] == 4 and m['IsComplete'] != 2):
        return {'code': 448, 'message': '任务未完成'}
    u.done[mid] = today()
    u.bookcoin += m['Reward']
    return {'code': 200, 'message': '领取成功', 'Reward': m['Reward'], 'BookCoin': u.bookcoin}


@route(CORE + ' api.reader-service.example', r'/novel/newuserreward')
def r_newuser(r):
    u = r.user('userid')
    if not u:
        return {'code': 401, 'message': '请先登录', 'totalBookCoin': 0}
    if u.new_reward:
        return {'code': 445, 'message': '已领取', 'totalBookCoin': 0}
    u.new_reward = True
    u.bookcoin += DATA['newUserReward']
    return {'code': 200, 'message': '领取成功', 'totalBookCoin': u.bookcoin}


# -- settings, review prompt, ads

@route('config.partner.example', r'/zsjh/settings/([\w.]+)')
def r_settings(r, app):
    if r.h.command == 'POST':  # a test switches settings while the server runs
        for k, v in json.loads(r.body.decode() or '{}').items():
            if v is None:
                OVERRIDES.pop(k, None)
            else:
                OVERRIDES[k] = v
        log('settings overrides: %s' % json.dumps(OVERRIDES, ensure_ascii=False))
    return {'code': 200, 'data': settings()} if app == 'hx.novel.mfxs' else {'code': 404, 'data': {}}


@route('api.comment.example', r'/android/commentwindow/?')
def r_commentwindow(r):  # the setting 好评时间 stands for a newer notice
    w = dict(DATA['commentWindow'], Createtime=OVERRIDES.get('好评时间', DATA['commentWindow']['Createtime']))
    return Raw(WIN.enc(json.dumps([w])), 'text/plain; charset=utf-8')


AD = 'http://api.adsystem.example/zsjh/'


def ad_json(a):
    d = dict(a)
    d['AdPicName'] = 'ad%d.png' % a['AdId']
    d['AdImgPath'] = AD + 'img/%d.png' % a['AdId']
    d['AdAppLogo'] = AD + 'logo/%d.png' % a['AdId']
    d['DownloadUrl'] = AD + ('h5/%d.html' % a['AdId'] if a['AdType'] >= 10 else 'apk/' + a['AdAppName'])
    return d


def all_ads():
    return [a for ads in DATA['ads'].values() for a in ads]


@route('api.adsystem.example', r'/(?:zsjh|ads)/getAndroidAdSystemAppAd')
def r_ads(r):
    ads = DATA['ads'].get(r.q.get('packageName', ''))
    if ads is None:
        return {'message': 'unknown app', 'result': []}
    return {'message': 'success', 'result': [ad_json(a) for a in ads]}


@route('api.adsystem.example', r'/(?:zsjh|ads)/PushAndroidAdDownloadAndView')
def r_adreport(r):
    aid, kind = r.int('adid', True), {'1': 'click', '2': 'exposure'}.get(r.dec('type'))
    if not kind or aid not in [a['AdId'] for a in all_ads()]:
        return {'code': 404, 'message': 'unknown ad or type'}
    counts = AD_COUNTS.setdefault(aid, {'click': 0, 'exposure': 0})
    counts[kind] += 1
    return {'code': 200, 'message': 'success', 'result': counts}


@route('api.adsystem.example', r'/(?:zsjh|ads)/(img|logo)/(\d+)\.png')
def r_adimg(r, kind, aid):
    a = next((a for a in all_ads() if a['AdId'] == int(aid)), None)
    if not a:
        return None
    w, h = (a['Width'], a['Height']) if kind == 'img' else (96, 96)
    return Raw(png(w, h, colour('ad' + aid + kind)), 'image/png')


@route('api.adsystem.example', r'/(?:zsjh|ads)/h5/(\d+)\.html')
def r_adpage(r, aid):
    a = next((a for a in all_ads() if a['AdId'] == int(aid) and a['AdType'] >= 10), None)
    return page(a['AppBrief'], '<p>%s</p><img src="%s" width="100%%">' % (html.escape(a['AppSummary']), ad_json(a)['AdImgPath'])) if a else None


@route('api.adsystem.example', r'/(?:zsjh|ads)/apk/([\w.-]+\.apk)')
def r_apk(r, name):
    a = next((a for a in all_ads() if a['AdAppName'] == name), None)
    if not a:
        return None
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, 'w') as z:  # stands for the advertised app's package
        z.writestr('README.txt', '%s (%s): %s\n' % (a['AppBrief'], a['AdAppPackageName'], a['AppSummary']))
    return Raw(buf.getvalue(), 'application/vnd.android.package-archive')


# -- web pages

def page(title, body):
    return Raw('<!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">'
               '<title>%s</title></head><body><h3>%s</h3>%s</body></html>' % (html.escape(title), html.escape(title), body))


@route('sign.novel.example', r'/signin/index')
def r_signpage(r):
    u = r.user('userid')
    if not u:
        return page('每日签到', '<p>请先登录</p><a href="modelclose://success">关闭</a>')
    q = 'userid=' + quote(r.q['userid'])
    keep, cycle = u.streak(), len(DATA['signIn']['coins'])
    body = '<p>已连续签到 <b id="keep">%d</b> 天，书币 %d</p>' % (keep, u.bookcoin)
    body += '<p>今日已签到</p>' if today() in u.signs else '<p><a id="sign" href="/signin/sign?%s">签到</a></p>' % q
    if keep and keep % cycle == 0 and today() in u.signs and today() not in u.big:
        body += '<p><a id="reward" href="/signin/reward?%s">领取大奖（%d书币）</a></p>' % (q, DATA['signIn']['bigReward'])
    return page('每日签到', body + '<p><a id="close" href="modelclose://success">关闭</a></p>')


def go(url, text):
    return page(text, '<script>location.href=%s</script><a href="%s">%s</a>' % (json.dumps(url), url, html.escape(text)))


@route('sign.novel.example', r'/signin/sign')
def r_signdo(r):
    u = r.user('userid')
    if not u:
        return page('每日签到', '<p>请先登录</p>')
    res = sign_in(u)
    return go('signin://success?keepDays=%d&reward=%d' % (res['keepDays'], res['rewardCoupon']), '签到成功')


@route('sign.novel.example', r'/signin/reward')
def r_signreward(r):
    u = r.user('userid')
    if not u or not sign_in(u)['rewardStatus']:
        return page('每日签到', '<p>暂无可领取的大奖</p><a href="modelclose://success">关闭</a>')
    u.big.add(today())
    u.bookcoin += DATA['signIn']['bigReward']
    return go('signInReward://success', '领取成功')


@route('pay.example', r'/cash/palmNovelPay\.html')
def r_paypage(r):
    u = r.user('userid')
    if not u:
        return page('充值', '<p>请先登录</p>')
    q = 'userid=' + quote(r.q['userid'])
    rows = ''.join('<li><a href="/cash/order?%s&amp;yuan=%d">%d元 = %d书币</a></li>' % (q, p['yuan'], p['yuan'], p['coins'])
                   for p in DATA['recharge'])
    return page('充值', '<p>账户 %d：书币 %d，赠币 %d</p><ul>%s</ul>' % (u.id, u.total, u.bookcoin, rows))


@route('pay.example', r'/cash/order')
def r_order(r):
    return page('充值', '<p>订单 %s 元已创建，支付渠道不可用：这是计费的替身，书币不会到账。</p><a href="/cash/palmNovelPay.html?userid=%s">返回</a>'
                % (html.escape(r.q.get('yuan', '')), quote(r.q.get('userid', ''))))


@route('invite.novel.example h5.readapp.example', r'/appext/AppShareWeixinInvite\.html')
def r_invite(r):
    uid = r.int('userid')
    link = 'http://share.example/app/android/share/novel.html' + ('?inviter=%d' % uid if uid else '')
    js = 'window.AndroidWebView.%s(%s)'
    body = '<p>邀请好友一起读书</p><p>%s</p>' % ('我的邀请码：%d' % uid if uid else '登录后可邀请好友')
    for fn, text in (('wxTimeLine', '分享到朋友圈'), ('wxAppmessage', '分享给微信好友'), ('wxShareUrl', '面对面扫码')):
        body += '<p><a href="javascript:void(0)" onclick="%s">%s</a></p>' % (html.escape(js % (fn, json.dumps(link))), text)
    if not uid and r.host == 'invite.novel.example':
        body += '<p><a href="javascript:void(0)" onclick="window.AndroidWebView.register()">立即登录</a></p>'
    return page('邀请好友', body)


@route('share.example', r'/app/android/share/novel\.html')
def r_share(r):
    top = sorted(BOOKS.values(), key=lambda b: -b['clicks'])[:3]
    return page('免费小说', '<p>海量好书免费读</p>' + ''.join('<p><img src="%s" width="45"> %s</p>' % (cover(b), html.escape(b['name'])) for b in top))


# ---------------------------------------------------------------- server

class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def do_GET(self):
        host = (self.headers.get('Host') or '').split(':')[0].lower()
        url = urlsplit(self.path)
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        status, out, ctype = 404, b'not found', 'text/plain; charset=utf-8'
        for hosts, pattern, fn in ROUTES:
            m = pattern.fullmatch(url.path)
            if host in hosts and m:
                try:
                    with LOCK:
                        res = fn(Req(self, host, url.path, url.query, body), *m.groups())
                except Exception:
                    log(traceback.format_exc())
                    status, out = 500, b'error'
                    break
                if isinstance(res, Raw):
                    status, out, ctype = res.status, res.body, res.ctype
                elif res is not None:
                    # ASCII JSON (\u escapes): the app decodes the plain text with the platform charset
                    status, out = 200, APP.enc(json.dumps(res)).encode()
                    self.app_code = isinstance(res, dict) and res.get('code', res.get('errorCode'))
                break
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(out)))
        self.end_headers()
        if self.command != 'HEAD':
            self.wfile.write(out)

    do_POST = do_HEAD = do_GET

    def log_request(self, code='-', size='-'):
        app = getattr(self, 'app_code', None)
        log('%s %s %s -> %s%s' % (self.headers.get('Host', '-'), self.command, self.path, code, ' (code %s)' % app if app else ''))
        self.app_code = None

    def log_error(self, fmt, *args):
        log('error: ' + fmt % args)


def main(argv):
    global LOG_FILE
    opts = {'--http-port': '80', '--https-port': '443', '--log': None,
            '--cert': os.path.join(STUBS, 'tls', 'cert.pem'), '--key': os.path.join(STUBS, 'tls', 'key.pem')}
    OVERRIDES.update(json.loads(os.environ.get('STUB_SETTINGS') or '{}'))
    args = list(argv)
    while args:
        name, value = args.pop(0), args.pop(0)
        if name == '--set':
            k, _, v = value.partition('=')
            OVERRIDES[k] = int(v) if re.fullmatch(r'-?\d+', v) else v
        elif name in opts:
            opts[name] = value
        else:
            sys.exit(__doc__)
    LOG_FILE = opts['--log'] and os.path.abspath(opts['--log'])
    http = ThreadingHTTPServer(('127.0.0.1', int(opts['--http-port'])), Handler)
    https = ThreadingHTTPServer(('127.0.0.1', int(opts['--https-port'])), Handler)
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(opts['--cert'], opts['--key'])
    https.socket = ctx.wrap_socket(https.socket, server_side=True, do_handshake_on_connect=False)
    threading.Thread(target=https.serve_forever, daemon=True).start()
    log('stand-in server on http :%s and https :%s, %d books, settings overrides %s'
        % (opts['--http-port'], opts['--https-port'], len(BOOKS), json.dumps(OVERRIDES, ensure_ascii=False)))
    http.serve_forever()


if __name__ == '__main__':
    main(sys.argv[1:])
