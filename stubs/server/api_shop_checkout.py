"""Shop API stand-in: checkout. Cart details (totals from the cart, the catalogue and the wallet),
cart quantity change / removal, addresses, delivery and pincode look-ups, payment gateways, the
wallet-link OTPs, order placement (wallet, wallet-OTP gateway, Paytm) and pay-again.
State (seed_shop_checkout.json): shop_addresses (customerId -> list), shop_pincodes,
shop_payment_gateways, shop_checkout_rules (shipping, delivery days,
Paytm merchant, payment portal); made at run time: shop_wallet_otps, shop_paytm_txns and the
orders in STATE['orders'] (shape: see order_from_cart; shown by api_shop_account's order_json).
Wrapped routes: app/AddtoCartApp here wraps the catalogue's (a new item goes on to it); api_shop_account
wraps app/getPaytmCredentials and app/FinalOrderPlacement (add money there, carts on to these); the
pay-again section at the end wraps checkout/PlaceOrder and those two for paymentMode "PlaceOrderAgain".
"""
import hashlib
import random
import json
from datetime import datetime, timedelta

import api_shop_catalog  # noqa: F401  (its app/AddtoCartApp is registered first, wrapped below)
from server import route, ROUTES, STATE
from api_shop import (arg, ok, fail, next_id, money, customer_by_login, customer_from_req, product_by_id,
                      cart_of, cart_count, category_by_id)

DATE_FMT = '%Y-%m-%dT%H:%M:%S.000'


def rules():
    return STATE['shop_checkout_rules']


# ---------- cart ----------

def cart_lines(c):
    """(cart item, product) for each cart item whose product exists."""
    return [(i, product_by_id(i['posId'])) for i in cart_of(c['customerId']) if product_by_id(i['posId'])]


def line_shipping(p, qty):
    return 0.0 if p['sellingPrice'] * qty >= rules()['freeShippingFrom'] else float(rules()['shippingCharge'])


def set_name(p):
    _, cat = category_by_id(p['categoryId'])
    for s in (cat or {}).get('subcategories', []):
        if s['id'] == p['subCategoryId']:
            return s['name']
    return cat['name'] if cat else ''


def expected_date():
    return (datetime.now() + timedelta(days=rules()['deliveryDays'])).strftime(DATE_FMT)


def cart_summary(c):
    """Totals of the cart: the wallet pays what it can, a gateway the rest."""
    lines = cart_lines(c)
    items = sum(p['sellingPrice'] * i['qty'] for i, p in lines)
    mrp = sum(p['mrp'] * i['qty'] for i, p in lines)
    shipping = sum(line_shipping(p, i['qty']) for i, p in lines)
    total = items + shipping
    from_wallet = min(max(c['wallets']['Normal'], 0.0), total)
    return {'cartCount': cart_count(c['customerId']), 'totalCartSum': money(items),
            'totalShippingCharges': money(shipping), 'orderTotal': money(total),
            'walletDeduction': money(from_wallet), 'gatewayDeduction': money(total - from_wallet),
            'totalDiscount': money(mrp - items)}


def cart_item_json(i, p):
    q = i['qty']
    return {'posId': p['posId'], 'title': p['title'], 'setName': set_name(p), 'frontImage': p['images'][0],
            'quantity': q, 'mrp': money(p['mrp'] * q), 'totalPrice': money(p['sellingPrice'] * q),
            'discount': money((p['mrp'] - p['sellingPrice']) * q), 'shippingCharge': line_shipping(p, q),
            'expectedDate': expected_date(), 'remainingStock': p['stock']}


@route('shop', 'product/getCartDetails')
def cart_details(req):
    c = customer_from_req(req)
    if c is None:
        return fail('Please login first')
    return ok(cartDetailProductList=[cart_item_json(i, p) for i, p in cart_lines(c)],
              cartDetailData=cart_summary(c), addressData=default_address(c))


_catalog_add = ROUTES[('shop', 'app/addtocartapp')]


@route('shop', 'app/AddtoCartApp')
def cart_change(req):
    """The cart screen sends the new quantity of an item already in the cart, or minus its quantity
    to remove it; anything else (a product row adding a new item) is the catalogue's add."""
    c = customer_from_req(req, 'loginId')
    p = product_by_id(arg(req, 'productId'))
    try:
        qty = int(arg(req, 'qty', default=0))
    except ValueError:
        return fail('Invalid quantity')
    item = next((i for i in cart_of(c['customerId']) if i['posId'] == p['posId']), None) if c and p else None
    if item is None:
        return _catalog_add(req)
    if qty < 0:
        if item['qty'] + qty > 0:
            return fail('Invalid quantity')
        cart_of(c['customerId']).remove(item)
        return ok('Item removed from cart', data=cart_summary(c))
    if qty == 0:
        return fail('Invalid quantity')
    if qty > p['stock']:
        return fail('Only %d left in stock' % p['stock'])
    item['qty'] = qty
    return ok('Quantity updated', data=cart_summary(c))


# ---------- addresses ----------

ADDRESS_FIELDS = ('name', 'address', 'area', 'landmark', 'city', 'state', 'pinCode', 'mobileNo',
                  'alternateMobileNo', 'emailId')


def addresses_of(c):
    return STATE['shop_addresses'].setdefault(str(c['customerId']), [])


def default_address(c):
    a = addresses_of(c)
    return next((x for x in a if x['isDefault']), a[0] if a else None)


def make_default(c, address):
    for x in addresses_of(c):
        x['isDefault'] = x is address


def save_address(c, req, address_id):
    f = {k: str(arg(req, k, default='') or '').strip() for k in ADDRESS_FIELDS if k != 'emailId'}
    if not f['name'] or not f['address'] or not f['city'] or not f['state']:
        return fail('Name, address, city and state are required')
    if not (f['mobileNo'].isdigit() and len(f['mobileNo']) == 10):
        return fail('Invalid mobile number')
    if not (f['pinCode'].isdigit() and len(f['pinCode']) == 6):
        return fail('Invalid pincode')
    f['type'] = arg(req, 'addressType', default='') or 'Home'
    lst = addresses_of(c)
    if address_id:
        a = next((x for x in lst if str(x['addressId']) == str(address_id)), None)
        if a is None:
            return fail('Address not found')
        a.update(f)
        msg = 'Address updated'
    else:
        a = dict(f, addressId=1 + max([x['addressId'] for v in STATE['shop_addresses'].values() for x in v] or [0]), emailId=c['email'], isDefault=False)
        lst.append(a)
        msg = 'Address added'
    if arg(req, 'isDefault') is True or len(lst) == 1:
        make_default(c, a)
    return ok(msg, data=lst)


@route('shop', 'user/AddressMaster')
def address_master(req):
    """type: "IsDefault", "Delete", or none: with a name it adds (no addressId) or updates, else lists."""
    c = customer_from_req(req)
    if c is None:
        return fail('Please login first')
    lst = addresses_of(c)
    action = (arg(req, 'type', default='') or '').lower()
    address_id = str(arg(req, 'addressId', default='') or '')
    if action in ('isdefault', 'delete'):
        a = next((x for x in lst if str(x['addressId']) == address_id), None)
        if a is None:
            return fail('Address not found')
        if action == 'delete':
            lst.remove(a)
            if a['isDefault'] and lst:
                lst[0]['isDefault'] = True
            return ok('Address deleted', data=lst)
        make_default(c, a)
        return ok('Default address changed', data=lst)
    if arg(req, 'name'):
        return save_address(c, req, address_id if address_id not in ('', '0') else None)
    return ok(data=lst)


@route('shop', 'user/CheckDeliveryApi')
def check_delivery(req):
    pin = STATE['shop_pincodes'].get(str(arg(req, 'PinCode', default='')))
    if pin is None or not pin['delivery']:
        return fail('Delivery not available on this pincode')
    return ok('Delivery available', data={'city': pin['city'], 'state': pin['state']})


@route('shop', 'app/getAddressbyPinCode')
def address_by_pincode(req):
    pin = STATE['shop_pincodes'].get(str(arg(req, 'PinCode', default='')))
    if pin is None:
        return fail('Pincode not found')
    return ok(data={'city': pin['city'], 'state': pin['state']})


# ---------- gateways, wallet link ----------

def gateway_by_id(gid):
    return next((g for g in STATE['shop_payment_gateways'] if str(g['paymentGatewayId']) == str(gid)), None)


@route('shop', 'checkout/getPaymentGateway')
def payment_gateways(req):
    return ok(data=[{k: g[k] for k in ('paymentGatewayId', 'gatewayName', 'gatewayType')}
                    for g in STATE['shop_payment_gateways'] if g['active']])


@route('shop', 'app/WalletLink_GetOTP')
def wallet_link_get_otp(req):
    """Sends an OTP to the customer's mobile: to link the wallet first, then for each payment."""
    c = customer_by_login(arg(req, 'MobileNo'))
    g = gateway_by_id(arg(req, 'PaymentGatewayId'))
    if c is None:
        return fail('Mobile number is not registered')
    if g is None or g['gatewayType'] != 'Wallet':
        return fail('Invalid payment gateway')
    ref = 'WL%d' % next_id('walletOtp')
    otp = '%06d' % random.randint(0, 999999)
    print('OTP %s sent to %s (ref %s)' % (otp, c['mobile'], ref), flush=True)
    STATE.setdefault('shop_wallet_otps', []).append(
        {'reffId': ref, 'customerId': c['customerId'], 'otp': otp,
         'purpose': 'payment' if c.get('walletLinked') else 'link', 'used': False})
    return ok('OTP sent to your mobile number', data=ref)


def take_otp(c, ref, otp, purpose):
    """The unused OTP record of this customer and purpose matching ref and otp (used up), else None."""
    for o in STATE.get('shop_wallet_otps', []):
        if (o['reffId'] == str(ref) and o['customerId'] == c['customerId'] and o['purpose'] == purpose
                and not o['used'] and o['otp'] == str(otp)):
            o['used'] = True
            return o
    return None


@route('admin', 'lastWalletOtp')
def last_wallet_otp(req):
    """Test set-up only: the latest wallet OTP issued (what the printed SMS carried)."""
    otps = STATE.get('shop_wallet_otps', [])
    return {'status': bool(otps), 'otp': otps[-1]['otp'] if otps else None}


@route('shop', 'app/WalletLink_MatchOTP')
def wallet_link_match_otp(req):
    c = customer_by_login(arg(req, 'MobileNo'))
    if c is None:
        return fail('Mobile number is not registered')
    if take_otp(c, arg(req, 'ReffId'), arg(req, 'OTP'), 'link') is None:
        return fail('Invalid OTP')
    c['walletLinked'] = True
    return ok('Wallet linked successfully')


# ---------- orders ----------

def orders():
    return STATE.setdefault('orders', [])


def order_from_cart(c, address, summary, gateway_name, txn_id=''):
    """Makes the order of the whole cart (STATE['orders'], the orders screens' shape), takes the wallet
    part from the wallet (with its ledger entry), empties the cart."""
    now = datetime.now()
    n = 1001 + len(orders())
    while any(o['orderNo'] == 'ORD%d' % n for o in orders()):
        n += 1
    order_no = 'ORD%d' % n
    items = [{'posId': p['posId'], 'qty': i['qty'], 'setName': set_name(p), 'shipping': line_shipping(p, i['qty']),
              'statusCode': 1, 'courierTrackingNo': '', 'unitPrice': money(p['sellingPrice']), 'mrp': money(p['mrp'])}
             for i, p in cart_lines(c)]
    for i, p in cart_lines(c):
        p['stock'] -= i['qty']
    txn = 'TX%d' % next_id('transaction')
    if summary['walletDeduction'] > 0:
        from api_shop_account import add_ledger  # here, not at the top: api_shop_account imports this module
        txn = add_ledger(c, 0, summary['walletDeduction'], 'PlaceOrder', 'Paid for order ' + order_no,
                         order_no)['transactionId']
    order = {'orderNo': order_no, 'customerId': c['customerId'], 'orderedDate': now.strftime(DATE_FMT),
             'expectedDeliveryDate': expected_date(), 'walletAmount': summary['walletDeduction'],
             'gatewayAmount': summary['gatewayDeduction'], 'gatewayName': gateway_name, 'transactionID': txn,
             'gatewayTransactionID': txn_id or '', 'deleted': False,
             'address': {k: address[k] for k in ('type',) + ADDRESS_FIELDS},
             'items': items,
             'track': [{'status': 'Order Placed', 'remarks': 'Your order has been placed',
                        'dateTime': now.strftime('%Y-%m-%d %H:%M')}]}
    orders().append(order)
    del cart_of(c['customerId'])[:]
    return order


def place(c, address, summary, gateway_name, txn_id=''):
    from api_shop_account import order_json
    return ok('Order placed successfully', data=order_json(order_from_cart(c, address, summary, gateway_name, txn_id)))


def checkout_state(req):
    """(customer, address, summary) of a payment request, or (answer of the failure, None, None)."""
    c = customer_from_req(req)
    if c is None:
        return fail('Please login first'), None, None
    if not cart_lines(c):
        return fail('Your cart is empty'), None, None
    address = next((x for x in addresses_of(c) if str(x['addressId']) == str(arg(req, 'addressID', default=''))), None)
    if address is None:
        return fail('Please select a delivery address'), None, None
    if not check_delivery({'PinCode': address['pinCode']})['status']:
        return fail('Delivery not available on pincode %s' % address['pinCode']), None, None
    return c, address, cart_summary(c)


def amount_is(req, expected):
    try:
        return abs(float(arg(req, 'amount', default='')) - expected) < 0.005
    except ValueError:
        return False


@route('shop', 'checkout/PlaceOrder')
def place_order(req):
    c, address, summary = checkout_state(req)
    if address is None:
        return c
    gid = int(arg(req, 'paymentGatewayId', default=0) or 0)
    if gid == 0:
        if summary['gatewayDeduction'] > 0:
            return fail('Insufficient wallet balance, please choose a payment gateway')
        if not amount_is(req, summary['walletDeduction']):
            return fail('Amount does not match your cart, please refresh the cart')
        return place(c, address, summary, '')
    g = gateway_by_id(gid)
    if g is None or g['gatewayType'] != 'Wallet':
        return fail('Invalid payment gateway')
    if not amount_is(req, summary['gatewayDeduction']):
        return fail('Amount does not match your cart, please refresh the cart')
    paid = take_otp(c, arg(req, 'reffId'), arg(req, 'otp'), 'payment')
    if paid is None:
        return fail('Invalid OTP')
    return place(c, address, summary, g['gatewayName'], paid['reffId'])


def checksum(fields):
    raw = '|'.join(str(fields[k]) for k in sorted(fields)) + '|' + rules()['paytm']['merchantKey']
    return hashlib.sha256(raw.encode('utf-8')).hexdigest()


def paytm_txn(c, prefix, amount, **txn):
    """Opens a Paytm transaction of amount for customer c (txn: what FinalOrderPlacement needs) and
    answers the credentials the app hands to the Paytm SDK."""
    pt = rules()['paytm']
    order_id = '%s%d' % (prefix, next_id('paytm'))
    data = {'mid': pt['mid'], 'ordeR_ID': order_id, 'cusT_ID': c['customerId'], 'mobilE_NO': c['mobile'],
            'email': c['email'], 'channeL_ID': pt['channelId'], 'txN_AMOUNT': '%.2f' % amount,
            'website': pt['website'], 'industrY_TYPE_ID': pt['industryTypeId'],
            'callbacK_URL': pt['callbackUrl'] + order_id}
    data['checksumHash'] = checksum(data)
    STATE.setdefault('shop_paytm_txns', []).append(
        dict(txn, orderId=order_id, customerId=c['customerId'], amount=amount, done=False))
    return ok(data=data)


@route('shop', 'app/getPaytmCredentials')
def paytm_credentials(req):
    """Opens a Paytm transaction for the gateway part of the cart; the order is made only once
    FinalOrderPlacement brings a successful gateway answer."""
    c, address, summary = checkout_state(req)
    if address is None:
        return c
    g = gateway_by_id(arg(req, 'paymentGatewayId', default=0))
    if g is None or g['gatewayName'].lower() != 'paytm':
        return fail('Invalid payment gateway')
    if summary['gatewayDeduction'] <= 0 or not amount_is(req, summary['gatewayDeduction']):
        return fail('Amount does not match your cart, please refresh the cart')
    return paytm_txn(c, 'PT', summary['gatewayDeduction'], addressId=address['addressId'])


@route('shop', 'app/FinalOrderPlacement')
def final_order_placement(req):
    c = customer_from_req(req)
    txn = next((t for t in STATE.get('shop_paytm_txns', []) if c and t['orderId'] == arg(req, 'orderId')
                and t['customerId'] == c['customerId'] and not t['done']), None)
    if txn is None:
        return fail('Transaction not found')
    try:
        answer = json.loads(arg(req, 'paymentResponse', default='') or '{}')
    except ValueError:
        answer = {}
    if answer.get('STATUS') != 'TXN_SUCCESS' or answer.get('ORDERID') != txn['orderId']:
        return fail('Payment not completed, order not placed')
    c, address, summary = checkout_state(dict(req, addressID=txn['addressId']))
    if address is None:
        return c
    if abs(summary['gatewayDeduction'] - txn['amount']) >= 0.005:
        return fail('Cart changed after the payment started, please contact support')
    txn['done'] = True
    return place(c, address, summary, 'Paytm', answer.get('TXNID'))


@route('shop', 'LoginApi/PlaceOrderAgain')
def place_order_again(req):
    """Payment of an order still "Payment Pending" (status code 6): "1" with the order's payment page,
    or "2" (the app offers its gateways first) when the customer has linked a wallet."""
    c = customer_from_req(req, 'userid')
    o = next((x for x in orders() if c and x['orderNo'] == arg(req, 'orderno') and not x.get('deleted')
              and str(x['customerId']) == str(c['customerId'])), None)
    if o is None:
        return {'status': '0', 'message': 'Order not found'}
    if not any(i['statusCode'] == 6 for i in o['items']):
        return {'status': '0', 'message': 'Order %s has no payment pending' % o['orderNo']}
    amount = '%.2f' % amount_due(o)
    url = '%sHome/PayOrder?OrderNo=%s&Amount=%s' % (rules()['paymentPortal'], o['orderNo'], amount)
    c['payAgainOrderNo'] = o['orderNo']
    return {'status': '2' if c.get('walletLinked') else '1', 'message': 'Proceed to pay',
            'orderNo': o['orderNo'], 'url': url, 'payableAmount': amount}


# ---------- pay again through the gateway sheet (paymentMode "PlaceOrderAgain") ----------

def amount_due(o):
    from api_shop_account import order_json
    return order_json(o)['orderAmount'] - o.get('walletAmount', 0)


def pay_again_state(req):
    """(customer, order, gateway): the order PlaceOrderAgain last offered the customer, still unpaid; else
    (answer of the failure, None, None)."""
    c = customer_from_req(req)
    o = next((x for x in orders() if c and x['orderNo'] == c.get('payAgainOrderNo') and not x.get('deleted')), None)
    if o is None or not any(i['statusCode'] == 6 for i in o['items']):
        return fail('Order not found'), None, None
    return c, o, gateway_by_id(arg(req, 'paymentGatewayId', default=0))


def pay(o, gateway_name, txn_id=''):
    from api_shop_account import order_json
    for i in o['items']:
        if i['statusCode'] == 6:
            i['statusCode'] = 1
    o.update(gatewayAmount=amount_due(o), gatewayName=gateway_name, gatewayTransactionID=txn_id or '')
    return ok('Order %s paid' % o['orderNo'], data=order_json(o))


_CART_PLACE, _CART_PAYTM, _CART_FINAL = (ROUTES[('shop', p)] for p in
                                         ('checkout/placeorder', 'app/getpaytmcredentials', 'app/finalorderplacement'))


@route('shop', 'checkout/PlaceOrder')
def pay_again_by_wallet(req):
    if arg(req, 'paymentMode') != 'PlaceOrderAgain':
        return _CART_PLACE(req)
    c, o, g = pay_again_state(req)
    if o is None:
        return c
    if g is None or g['gatewayType'] != 'Wallet':
        return fail('Invalid payment gateway')
    paid = take_otp(c, arg(req, 'reffId'), arg(req, 'otp'), 'payment')
    if paid is None:
        return fail('Invalid OTP')
    return pay(o, g['gatewayName'], paid['reffId'])


@route('shop', 'app/getPaytmCredentials')
def pay_again_paytm(req):
    if arg(req, 'paymentMode') != 'PlaceOrderAgain':
        return _CART_PAYTM(req)
    c, o, g = pay_again_state(req)
    if o is None:
        return c
    if g is None or g['gatewayName'].lower() != 'paytm':
        return fail('Invalid payment gateway')
    return paytm_txn(c, 'PA', amount_due(o), orderNo=o['orderNo'])


@route('shop', 'app/FinalOrderPlacement')
def pay_again_final(req):
    c = customer_from_req(req)
    txn = next((t for t in STATE.get('shop_paytm_txns', []) if t['orderId'] == arg(req, 'orderId')), None)
    if txn is None or not txn.get('orderNo'):
        return _CART_FINAL(req)
    try:
        answer = json.loads(arg(req, 'paymentResponse', default='') or '{}')
    except ValueError:
        answer = {}
    o = next((x for x in orders() if x['orderNo'] == txn['orderNo']), None)
    if c is None or txn['customerId'] != c['customerId'] or txn['done'] or answer.get('STATUS') != 'TXN_SUCCESS':
        return fail('Payment not completed, order not paid')
    txn['done'] = True
    return pay(o, 'Paytm', answer.get('TXNID'))
