#!/usr/bin/env python3
"""Stand-in for the two servers the app talks to: the shop API (base .../shop/) and the fintech
API (base .../fintech/). Python 3 standard library only; state lives in memory, seeded from the
seed_*.json files beside this one, and every answer is computed from that state and the request.

Each api_*.py module beside this file registers its endpoints with @route(api, path).
Run:  python3 stubs/server/server.py PORT
"""
import glob
import importlib
import json
import os
import sys
import threading
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
ROUTES = {}
STATE = {}
LOCK = threading.Lock()


def route(api, path):
    """Registers fn(req) -> dict for POST/GET <api>/<path> (path compared case-insensitively)."""
    def wrap(fn):
        ROUTES[(api, path.lower())] = fn
        return fn
    return wrap


def load_state():
    STATE.clear()
    for name in sorted(glob.glob(os.path.join(HERE, 'seed_*.json'))):
        with open(name, encoding='utf-8') as f:
            STATE.update(json.load(f))


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, fmt, *args):
        if os.environ.get('STUB_LOG'):
            sys.stderr.write('stub: ' + (fmt % args) + '\n')

    def _handle(self):
        url = urllib.parse.urlsplit(self.path)
        req = {k: v[-1] for k, v in urllib.parse.parse_qs(url.query, keep_blank_values=True).items()}
        length = int(self.headers.get('Content-Length') or 0)
        raw = self.rfile.read(length) if length else b''
        ctype = self.headers.get('Content-Type') or ''
        if raw:
            if 'json' in ctype:
                body = json.loads(raw.decode('utf-8'))
                if isinstance(body, dict):
                    req.update(body)
                else:
                    req['_body'] = body
            elif 'form' in ctype:
                req.update({k: v[-1] for k, v in urllib.parse.parse_qs(raw.decode('utf-8'), keep_blank_values=True).items()})
        parts = url.path.strip('/').split('/', 1)
        api, path = parts[0], (parts[1] if len(parts) > 1 else '')
        fn = ROUTES.get((api, path.lower()))
        if fn is None:
            status, answer = 404, {'error': 'no such endpoint', 'path': url.path}
        else:
            try:
                with LOCK:
                    status, answer = 200, fn(req)
            except Exception as e:  # a broken request answers 500, as a real server would
                status, answer = 500, {'error': repr(e)}
        data = json.dumps(answer).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_GET = _handle
    do_POST = _handle


@route('admin', 'reset')
def reset(req):
    load_state()
    return {'status': True}


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    sys.path.insert(0, HERE)
    sys.modules.setdefault('server', sys.modules[__name__])
    for name in sorted(glob.glob(os.path.join(HERE, 'api_*.py'))):
        importlib.import_module(os.path.basename(name)[:-3])
    load_state()
    httpd = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print('stub server on http://127.0.0.1:%d/ (shop/, fintech/)' % httpd.server_address[1], flush=True)
    httpd.serve_forever()


if __name__ == '__main__':
    main()
