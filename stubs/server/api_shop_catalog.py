"""Shop API stand-in, catalogue: keyword suggestions and keyword search, category product lists
with their filters, product details, similar products, the level-commission chart and add to cart.
Answers are computed from the seeded catalogue (seed_shop.json: shop_menus, shop_products) and the
carts in STATE['shop_carts'][customerId] (a list of {posId, qty}, read by checkout too).
seed_catalog.json: shop_commission_plan (percentages of a product's business volume).
"""
from server import route, STATE
from api_shop import (arg, ok, fail, money, customer_by_id, product_by_id, products_json, product_json,
                      in_category, cart_of, cart_count, add_recent_view, share_link)

PAGE_SIZE = 20
# Price filter options: (id, name, lowest, highest) on the selling price.
PRICE_RANGES = [('price_0_499', 'Under 500', 0, 499.99), ('price_500_999', '500 - 999', 500, 999.99),
                ('price_1000_4999', '1000 - 4999', 1000, 4999.99), ('price_5000', '5000 and above', 5000, 10 ** 9)]


def node_name(p):
    """Name of the most specific category a product sits in (sub-category, else category, else menu)."""
    for m in STATE['shop_menus']:
        if m['id'] != p['mainCategoryId']:
            continue
        for c in m['categories']:
            if c['id'] != p['categoryId']:
                continue
            for s in c['subcategories']:
                if s['id'] == p['subCategoryId']:
                    return s['name']
            return c['name']
        return m['name']
    return ''


def keyword_pairs():
    """Every (keyword, product node) of the catalogue, numbered: keywordId = position + 1."""
    pairs = []
    for p in STATE['shop_products']:
        for k in p['keywords']:
            key = (k, p['subCategoryId'] or p['categoryId'] or p['mainCategoryId'], node_name(p))
            if key not in pairs:
                pairs.append(key)
    return pairs


def has_keyword(p, keyword):
    keyword = (keyword or '').strip().lower()
    return any(keyword == k.lower() for k in p['keywords']) or keyword in p['name'].lower()


def in_node(p, node_id):
    return node_id in (p['subCategoryId'], p['categoryId'], p['mainCategoryId'])


def page_of(items, page_no):
    page = max(int(page_no or 1), 1)
    return items[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]


@route('shop', 'product/getKeywordList')
def keyword_list(req):
    text = (arg(req, 'SearchKeyword', default='') or '').strip().lower()
    if not text:
        return []
    return [{'keywordId': i + 1, 'keyword': k, 'subcategoryName': name}
            for i, (k, node, name) in enumerate(keyword_pairs()) if text in k.lower()][:10]


@route('shop', 'product/SearchKeywordApi')
def search_keyword(req):
    """Products of a suggestion: its keyword within its category node."""
    pairs = keyword_pairs()
    kid = int(arg(req, 'keywordId', default=0) or 0)
    keyword = arg(req, 'searchKeyword', default='')
    node = pairs[kid - 1][1] if 0 < kid <= len(pairs) else None
    found = [p for p in STATE['shop_products'] if has_keyword(p, keyword) and (node is None or in_node(p, node))]
    if not found:
        return fail('No product found for "%s"' % keyword)
    return ok(data=products_json(page_of(found, arg(req, 'pageNo')), arg(req, 'loginId')))


# ---------- category products and filters ----------

def category_products(req):
    """filterId tells the level of categoryId: 1 main category, 2 category, 3 sub-category."""
    cat, level = int(arg(req, 'categoryId', default=0) or 0), int(arg(req, 'filterId', default=0) or 0)
    ids = {1: (cat, 0, 0), 2: (0, cat, 0), 3: (0, 0, cat)}.get(level, (0, 0, 0))
    return [p for p in STATE['shop_products'] if in_category(p, *ids)]


def filter_groups(products):
    """Filter (ID, Name, OList of FilterList ID, Name, FilterID) built from the products' values."""
    groups = []
    subs = []
    for p in products:
        option = {'ID': 'sub_%d' % (p['subCategoryId'] or p['categoryId']), 'Name': node_name(p), 'FilterID': 'sub'}
        if option not in subs:
            subs.append(option)
    if len(subs) > 1:
        groups.append({'ID': 'sub', 'Name': 'Sub Category', 'OList': subs})
    prices = [{'ID': i, 'Name': n, 'FilterID': 'price'} for i, n, lo, hi in PRICE_RANGES
              if any(lo <= p['sellingPrice'] <= hi for p in products)]
    if prices:
        groups.append({'ID': 'price', 'Name': 'Price', 'OList': prices})
    return groups


def matches_option(p, option_id):
    if option_id.startswith('sub_'):
        return int(option_id[4:]) in (p['subCategoryId'], p['categoryId'])
    for i, n, lo, hi in PRICE_RANGES:
        if i == option_id:
            return lo <= p['sellingPrice'] <= hi
    return False


def apply_filters(products, option_ids):
    """Options of one group widen (or), groups narrow (and)."""
    by_group = {}
    for o in option_ids or []:
        by_group.setdefault(o.split('_')[0], []).append(o)
    return [p for p in products if all(any(matches_option(p, o) for o in opts) for opts in by_group.values())]


@route('shop', 'product/getAllProductsetList')
def product_set_list(req):
    found = apply_filters(category_products(req), arg(req, 'filterName'))
    if not found:
        return fail('No product found')
    return ok(data={'productSetList': products_json(page_of(found, arg(req, 'pageNo')), arg(req, 'loginId'))})


@route('shop', 'product/getAllFilterList')
def filter_list(req):
    groups = filter_groups(category_products(req))
    if not groups:
        return fail('No filter found')
    return ok(data={'filterLists': groups})


# ---------- product details, similar products ----------

def similar_to(p):
    """Same category (or menu when the product has no category), the product itself left out."""
    return [q for q in STATE['shop_products'] if q['posId'] != p['posId'] and q['mainCategoryId'] == p['mainCategoryId']
            and q['categoryId'] == p['categoryId']]


@route('shop', 'app/productInfoApp')
def product_info(req):
    p = product_by_id(arg(req, 'POSId'))
    if p is None:
        return fail('Product not found')
    viewer = arg(req, 'LoginId')
    add_recent_view(viewer, p['posId'])
    detail = product_json(p, viewer)
    related = [q for q in STATE['shop_products'] if q['posId'] != p['posId'] and q['mainCategoryId'] == p['mainCategoryId']]
    detail.update({'description': p['description'], 'imageList': [{'imageBig': i} for i in p['images']],
                   'relatedProducts': products_json(related[:6], viewer)})
    return ok(productDetail=detail)


@route('shop', 'product/getAllSimilarItems')
def similar_items(req):
    p = product_by_id(arg(req, 'POSId'))
    if p is None:
        return fail('Product not found')
    found = similar_to(p)
    if not found:
        return fail('No similar product found')
    return ok(data=products_json(found, arg(req, 'LoginId')))


# ---------- level commission, cart ----------

@route('shop', 'user/LevelCommissionChart')
def level_commission_chart(req):
    c = customer_by_id(arg(req, 'LoginId'))
    p = product_by_id(arg(req, 'PosId'))
    if c is None:
        return fail('Please login first')
    if not c['businessVolume']:
        return fail('Level commission is for business volume members only')
    if p is None:
        return fail('Product not found')
    plan, bv = STATE['shop_commission_plan'], p['businessVolume']
    return ok(data={'sellingPrice': money(p['sellingPrice']), 'wlProfit': money(bv),
                    'moneyfyCommission': money(bv * plan['moneyfyPerc'] / 100.0),
                    'affiliateCommission': money(bv * plan['affiliatePerc'] / 100.0),
                    'affiliateLink': share_link(p) + '?SM=' + c['mobile']},
              listData=[{'commission': money(bv * perc / 100.0), 'commissionPerc': perc, 'status': 1, 'msg': ''}
                        for perc in plan['levelPercs']])


@route('shop', 'app/AddtoCartApp')
def add_to_cart(req):
    c = customer_by_id(arg(req, 'loginId'))
    p = product_by_id(arg(req, 'productId'))
    if c is None:
        return fail('Please login first')
    if p is None:
        return fail('Product not found')
    try:
        qty = int(arg(req, 'qty', default=0))
    except ValueError:
        qty = 0
    if qty < 1:
        return fail('Invalid quantity')
    cart = cart_of(c['customerId'])
    item = next((i for i in cart if i['posId'] == p['posId']), None)
    if (item['qty'] if item else 0) + qty > p['stock']:
        return fail('Only %d left in stock' % p['stock'])
    if item:
        item['qty'] += qty
    else:
        cart.append({'posId': p['posId'], 'qty': qty})
    return ok('Item added to cart', data={'cartCount': cart_count(c['customerId'])})
