"""Shop API stand-in: shared helpers (customers, sessions, products in the app's field names) and
the endpoints of the shop dashboard. The other shop modules (api_<area>.py) import the helpers:
    from api_shop import arg, ok, fail, customer_by_id, customer_from_req, product_json, ...
State (seed_shop.json): shop_website, shop_menus (categories, sub-categories), shop_top_categories,
shop_banners, shop_products, shop_customers (wallets Normal/Recharge/Shopping), shop_fintech_links
(fintech user id -> customer id), shop_sessions, shop_browsers, shop_carts, shop_wishlists,
shop_recent_views, shop_counters.
"""
from server import route, STATE


# ---------- request / answer helpers ----------

def arg(req, *names, default=None):
    """The first of names present in the request, keys compared case-insensitively."""
    low = {k.lower(): v for k, v in req.items()}
    for n in names:
        v = low.get(n.lower())
        if v is not None:
            return v
    return default


def ok(message='Success', **fields):
    d = {'status': True, 'message': message}
    d.update(fields)
    return d


def fail(message):
    return {'status': False, 'message': message}


def next_id(kind):
    c = STATE['shop_counters']
    c[kind] = c.get(kind, 0) + 1
    return c[kind]


def money(v):
    return round(float(v), 2)


# ---------- customers and sessions ----------

def customer_by_id(customer_id):
    for c in STATE['shop_customers']:
        if str(c['customerId']) == str(customer_id):
            return c
    return None


def customer_by_login(login):
    """By email or mobile (login screens)."""
    login = (login or '').strip().lower()
    for c in STATE['shop_customers']:
        if login and (c['email'].lower() == login or c['mobile'] == login):
            return c
    return None


def new_session(customer):
    s = {'id': next_id('session'), 'sessionId': 'S%d%s' % (STATE['shop_counters']['session'], customer['customerId']),
         'customerId': customer['customerId']}
    STATE['shop_sessions'].append(s)
    return s


def customer_from_req(req, *id_names):
    """The customer named by the request's user-id field (LoginId, userid, CustomerId...)."""
    return customer_by_id(arg(req, *(id_names or ('LoginId', 'userid', 'UserId', 'CustomerId'))))


def customer_json(c):
    """CustomerLoginResponse.data."""
    return {'customerId': c['customerId'], 'customerType': c['customerType'],
            'whiteLabelId': STATE['shop_website']['whiteLabelId'], 'customerName': c['name'],
            'mobileNo': c['mobile'], 'emailId': c['email'],
            'createdDate': c.get('createdDate'), 'updatedDate': c.get('updatedDate'),
            'isFbLinked': c['fbLinked'], 'isMobileVerified': c['mobileVerified'],
            'isEmailVerified': c['emailVerified'], 'isBusinessVolume': c['businessVolume'],
            'customerImage': c['image'], 'ReferenceId': c['referenceId'], 'isOTPEnabled': c['otpEnabled']}


def session_json(s):
    """CustomerLoginResponse.data2."""
    return {'id': s['id'], 'sessionId': s['sessionId']}


def login_answer(c, message='Login successful'):
    return ok(message, data=customer_json(c), data2=session_json(new_session(c)))


# ---------- catalogue ----------

def product_by_id(pos_id):
    for p in STATE['shop_products']:
        if str(p['posId']) == str(pos_id):
            return p
    return None


def menu_by_id(main_id):
    for m in STATE['shop_menus']:
        if str(m['id']) == str(main_id):
            return m
    return None


def category_by_id(cat_id):
    """(menu, category) of a category id, else (None, None)."""
    for m in STATE['shop_menus']:
        for c in m['categories']:
            if str(c['id']) == str(cat_id):
                return m, c
    return None, None


def cart_of(customer_id):
    return STATE['shop_carts'].setdefault(str(customer_id), [])


def cart_count(customer_id):
    return sum(i['qty'] for i in STATE['shop_carts'].get(str(customer_id), []))


def wishlist_of(customer_id):
    return STATE['shop_wishlists'].setdefault(str(customer_id), [])


def add_recent_view(viewer_id, pos_id):
    """Called when a product is opened; viewer is the user id or the guest's browser id."""
    if not viewer_id:
        return
    seen = STATE['shop_recent_views'].setdefault(str(viewer_id), [])
    pos_id = int(pos_id)
    if pos_id in seen:
        seen.remove(pos_id)
    seen.insert(0, pos_id)


def share_link(p):
    return '%sproduct/%d' % (STATE['shop_website']['webUrl'], p['posId'])


def product_json(p, viewer_id=None):
    """DashboardProductListData as the app reads it; cart/wishlist flags are the viewer's."""
    menu = menu_by_id(p['mainCategoryId'])
    c = customer_by_id(viewer_id)
    in_cart = any(i['posId'] == p['posId'] for i in STATE['shop_carts'].get(str(viewer_id), []))
    return {'posId': p['posId'], 'productName': p['name'], 'title': p['title'],
            'mrp': money(p['mrp']), 'sellingPrice': money(p['sellingPrice']),
            'discount': money(p['mrp'] - p['sellingPrice']), 'frontImage': p['images'][0],
            'shareLink': share_link(p), 'affiliateShareLink': share_link(p) + ('?SM=' + c['mobile'] if c else ''),
            'isCartAdded': 1 if in_cart else 0,
            'isWishList': p['posId'] in STATE['shop_wishlists'].get(str(viewer_id), []),
            'mainCategoryId': p['mainCategoryId'], 'mainCategoryName': menu['name'] if menu else ''}


def products_json(products, viewer_id=None):
    return [product_json(p, viewer_id) for p in products]


def in_category(p, main_id=0, cat_id=0, sub_id=0):
    return ((not int(main_id or 0) or p['mainCategoryId'] == int(main_id))
            and (not int(cat_id or 0) or p['categoryId'] == int(cat_id))
            and (not int(sub_id or 0) or p['subCategoryId'] == int(sub_id)))


# ---------- dashboard ----------

def menu_json(m):
    """DashbaordInfoMenu with its categoryList / subcategory lists."""
    return {'mainCategoryID': m['id'], 'mainCategoryImage': m['image'], 'name': m['name'],
            'categoryList': [{'name': c['name'], 'image': c['image'],
                              'subcategory': [{'subCategoryId': s['id'], 'name': s['name']}
                                              for s in c['subcategories']]}
                             for c in m['categories']]}


def browser_id_for(login_id):
    """A guest device keeps the browser id it was given; a customer gets one of its own."""
    if login_id and login_id in STATE['shop_browsers']:
        return login_id
    c = customer_by_id(login_id) if login_id else None
    if c and c.get('browserId'):
        return c['browserId']
    bid = 'B%d' % next_id('browser')
    STATE['shop_browsers'].append(bid)
    if c:
        c['browserId'] = bid
    return bid


@route('shop', 'dashboard/websiteInfo')
def website_info(req):
    w = STATE['shop_website']
    top = []
    for t in STATE['shop_top_categories']:
        menu, cat = category_by_id(t['categoryId'])
        if cat:
            top.append({'categoryId': cat['id'], 'name': cat['name'], 'image': cat['image']})
    return ok(data={
        'browserId': browser_id_for(arg(req, 'LoginId')),
        'websiteSettings': {'websiteId': w['websiteId'], 'logo': w['logo'], 'whiteLabelId': w['whiteLabelId'],
                            'title': w['title'], 'copyRightText': w['copyRightText']},
        'menus': [menu_json(m) for m in STATE['shop_menus']],
        'topcategories': top,
        'bannerProductsFront': [{'bannerImage': b['image'], 'redirectUrl': b['url']}
                                for b in STATE['shop_banners']]})


@route('shop', 'dashboard/newArrivalOnSaleApi')
def new_arrival_on_sale(req):
    viewer = arg(req, 'LoginId')
    ps = STATE['shop_products']
    newest = sorted(ps, key=lambda p: p['addedDate'], reverse=True)[:6]
    on_sale = [p for p in ps if p['sellingPrice'] < p['mrp']][:6]
    best = sorted(ps, key=lambda p: p['soldCount'], reverse=True)[:6]
    return ok(data={'newArrivals': products_json(newest, viewer), 'onSale': products_json(on_sale, viewer),
                    'bestSellerList': products_json(best, viewer)})


@route('shop', 'dashboard/getMaincategoriesList')
def main_category_products(req):
    main_id, cat_id = arg(req, 'MainCategoryId', default='0'), arg(req, 'CategoryId', default='0')
    if not menu_by_id(main_id):
        return fail('Category not found')
    found = [p for p in STATE['shop_products'] if in_category(p, main_id, cat_id)]
    return ok(data=products_json(found, arg(req, 'LoginId')))


@route('shop', 'product/getRecentViewItems')
def recent_view_items(req):
    viewer = arg(req, 'BrowserId')
    found = [product_by_id(i) for i in STATE['shop_recent_views'].get(str(viewer), [])]
    return ok(data=products_json([p for p in found if p], viewer))


# ---------- login hand-over, wallet, wishlist ----------

@route('shop', 'app/ThirdPartyAuthentication')
def third_party_authentication(req):
    """The fintech app hands over its user and session: only a live fintech session of that user
    (api_fintech's sessions) is accepted; find the linked shop customer or create one from the
    fintech user."""
    from api_fintech import session_user
    u = session_user(req)
    if u is None:
        return fail('Your fintech session has ended, please login again')
    fin_user = u['userID']
    if str(arg(req, 'websiteId', default='')) != STATE['shop_website']['websiteId']:
        return fail('Website not found')
    c = customer_by_id(STATE['shop_fintech_links'].get(fin_user))
    if c is None:
        c = {'customerId': str(next_id('customer')), 'name': u.get('name', 'User ' + fin_user), 'email': '',
             'mobile': u.get('mobileNo', ''),
             'password': '', 'otpEnabled': False, 'emailVerified': False, 'mobileVerified': True,
             'fbLinked': False, 'businessVolume': False, 'customerType': '1', 'image': '',
             'referenceId': 'FT' + fin_user, 'wallets': {'Normal': 0.0, 'Recharge': 0.0, 'Shopping': 0.0}}
        STATE['shop_customers'].append(c)
        STATE['shop_fintech_links'][fin_user] = c['customerId']
    return login_answer(c)


@route('shop', 'checkout/getWalletBalance')
def wallet_balance(req):
    # The shop's own login screens store no session pair: the customer the app names must have logged in.
    c = customer_from_req(req, 'LoginId')
    if c is None or not any(s['customerId'] == c['customerId'] for s in STATE['shop_sessions']):
        return fail('Session expired, please login again')
    return ok(data=money(c['wallets']['Normal']), data1=cart_count(c['customerId']),
              isWalletLinked=bool(c.get('walletLinked')))


def wishlist_change(req, add):
    # The app sends the customer in "userid" and the product in "posid".
    c = customer_from_req(req, 'userid')
    p = product_by_id(arg(req, 'posid'))
    if c is None:
        return {'status': '0', 'message': 'Please login first'}
    if p is None:
        return {'status': '0', 'message': 'Product not found'}
    wl = wishlist_of(c['customerId'])
    if add:
        if p['posId'] not in wl:
            wl.append(p['posId'])
        return {'status': '1', 'message': 'Added to wishlist'}
    if p['posId'] not in wl:
        return {'status': '0', 'message': 'Product is not in your wishlist'}
    wl.remove(p['posId'])
    return {'status': '1', 'message': 'Removed from wishlist'}


@route('shop', 'LoginApi/AddtoWishlist')
def add_to_wishlist(req):
    return wishlist_change(req, True)


@route('shop', 'LoginApi/RemoveFromWishlist')
def remove_from_wishlist(req):
    return wishlist_change(req, False)
