#!/usr/bin/env python3
# Stand-in for the app's web API (index.php/api/...), for local runs and tests.
# Start it with:  python3 stubs/api_server.py [PORT] [DATAFILE]
# (defaults: port 8765, sample-data.json next to this script). Ctrl-C stops it.
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
DATAFILE = sys.argv[2] if len(sys.argv) > 2 else os.path.join(HERE, 'sample-data.json')
IMAGES = os.path.join(os.path.dirname(os.path.abspath(DATAFILE)), 'images')
IMAGE_EXTENSIONS = ('.png', '.jpg', '.jpeg')

with open(DATAFILE, encoding='utf-8') as f:
    DATA = json.load(f)

devices = {}  # (app_id, device_id) -> registration record
devices_lock = threading.Lock()


class ApiError(Exception):
    pass


def first(query, name):
    values = query.get(name)
    return values[0] if values else None


def int_param(query, name, required=True):
    value = first(query, name)
    if value is None and not required:
        return None
    try:
        return int(value)
    except (TypeError, ValueError):
        raise ApiError(name + ' is required')


def absolute(record):
    record = dict(record)
    src = record.get('src')
    if isinstance(src, str) and not src.startswith(('http://', 'https://')):
        record['src'] = 'http://127.0.0.1:%d/%s' % (PORT, src.lstrip('/'))
    return record


def listing(records, query):
    result = [absolute(r) for r in records]
    order = first(query, 'order')
    if order:
        result.sort(key=lambda r: r.get(order, 0), reverse=first(query, 'sort') == 'desc')
    return result


def register(query):
    app_id = int_param(query, 'app_id')
    device_id = first(query, 'device_id')
    if not device_id:
        raise ApiError('device_id is required')
    with devices_lock:
        record = devices.get((app_id, device_id))
        if record is None:
            record = {k: v[0] for k, v in query.items()}
            record.update(id=len(devices) + 1, app_id=app_id, device_id=device_id)
            devices[(app_id, device_id)] = record
    print('registered device %s for app %d as id %d' % (device_id, app_id, record['id']), flush=True)
    return {'id': record['id'], 'app_id': app_id, 'device_id': device_id}


def by_app(kind):
    def handler(q):
        app_id = int_param(q, 'app_id')
        return listing([r for r in DATA[kind] if r.get('app_id') == app_id], q)
    return handler


def cat_items(q):
    cat_id = int_param(q, 'cat_id')
    app_id = int_param(q, 'app_id', required=False)
    return listing([i for i in DATA['items'] if i.get('cat_id') == cat_id
                    and (app_id is None or i.get('app_id') == app_id)], q)


ROUTES = {'app/cats': by_app('categories'), 'app/items': by_app('items'), 'cat/items': cat_items, 'app/get': register}


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, content_type='application/json'):
        if content_type == 'application/json':
            body = json.dumps(body).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlparse(self.path)
        query = parse_qs(url.query)
        if url.path.startswith('/index.php/api/'):
            if self.headers.get('api_email') is None or self.headers.get('api_password') is None:
                return self.send(200, {'response': 'error', 'message': 'Missing API credentials'})
            route = ROUTES.get(url.path[len('/index.php/api/'):].strip('/'))
            if route:
                try:
                    return self.send(200, {'response': 'success', 'data': route(query)})
                except ApiError as e:
                    return self.send(200, {'response': 'error', 'message': str(e)})
        elif url.path.startswith('/images/'):
            name = url.path[len('/images/'):]
            path = os.path.join(IMAGES, name)
            if name and name == os.path.basename(name) and name not in ('.', '..') \
                    and os.path.splitext(name)[1].lower() in IMAGE_EXTENSIONS and os.path.isfile(path):
                # octet-stream: the JVM's URL.getContent() then returns the stream, as Android's does
                with open(path, 'rb') as f:
                    return self.send(200, f.read(), 'application/octet-stream')
        self.send(404, {'response': 'error', 'message': 'Not found'})


if __name__ == '__main__':
    server = ThreadingHTTPServer(('127.0.0.1', PORT), Handler)
    PORT = server.server_address[1]  # the real port, also when 0 was asked for
    print('listening on http://127.0.0.1:%d/' % PORT, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()
