"""Shop API stand-in: orders, account, profile, ledger, wallet, Moneyfy links, wishlist, offers.

State (seed_shop_account.json, plus the customers/products of seed_shop.json):
  orders        [{orderNo, customerId, orderedDate, expectedDeliveryDate, walletAmount, gatewayAmount,
                  gatewayName, transactionID, gatewayTransactionID, deleted, address{type, name, address, area,
                  landmark, city, state, pinCode, mobileNo, alternateMobileNo, emailId},
                  items[{posId, qty, setName, shipping, statusCode, courierTrackingNo, unitPrice?, mrp?}],
                  track[{status, remarks, dateTime}]}]   (unitPrice/mrp default to the product's prices)
  shop_ledger   [{customerId, transactionId, orderId, entryDate | daysAgo, credit, debit, balance, type, status,
                  remark}]  (Normal wallet; add_ledger() appends one, e.g. after a wallet payment)
  moneyfy_accounts, moneyfy_links {customerId: [moneyfyId]}, shop_offers
OTPs (OTP login switch, Moneyfy link) are issued and checked by api_shop_auth (admin/lastOtp shows the
last one); the wallet-gateway OTP of add money by api_shop_checkout. The Moneyfy calls go to the shop
base (LoginApi/...), as EndPointInterface declares them. Add money by Paytm opens its transaction here
(app/getPaytmCredentials / app/FinalOrderPlacement with paymentMode AddMoney; carts go to checkout).
"""
import datetime

import json

from server import route, ROUTES, STATE
from api_shop import (arg, ok, fail, money, next_id, customer_by_id, customer_from_req, customer_json,
                      product_by_id, products_json, wishlist_of)
from api_shop_auth import issue_otp, take_otp
import api_shop_checkout as checkout

STATUS_NAMES = {1: 'Order Placed', 2: 'Confirmed', 3: 'Packed', 4: 'Shipped', 5: 'Out for Delivery',
                6: 'Payment Pending', 7: 'Delivered', 8: 'Out of Stock', 9: 'Undelivered',
                10: 'Unable to Deliver', 11: 'Cancelled'}
CANCELLABLE = (1, 2, 3, 6)
CLOSED = (7, 8, 9, 10, 11)


def now_text():
    return datetime.datetime.now().strftime('%Y-%m-%dT%H:%M:%S.000')


def answer(ok_, message, **fields):
    """The string-status answers of the LoginApi/... endpoints ("1" success, "0" failure)."""
    d = {'status': '1' if ok_ else '0', 'message': message}
    d.update(fields)
    return d


# ---------- orders ----------

def order_by_no(order_no):
    for o in STATE['orders']:
        if o['orderNo'] == order_no and not o.get('deleted'):
            return o
    return None


def line_json(o, item):
    """OrderList: its own fields plus the SubOrderList fields the track screen reads (those OrderList
    does not override)."""
    p = product_by_id(item['posId']) or {}
    unit = money(item.get('unitPrice', p.get('sellingPrice', 0)))
    mrp = money(item.get('mrp', p.get('mrp', unit)))
    qty, ship, code = item['qty'], money(item.get('shipping', 0)), item['statusCode']
    image = (p.get('images') or [''])[0]
    status = STATUS_NAMES.get(code, 'Processing')
    return {'orderNo': o['orderNo'], 'posId': item['posId'], 'title': p.get('title', ''),
            'setName': item.get('setName', ''), 'frontImage': image, 'qty': qty, 'mrp': mrp,
            'unitAmount': unit, 'discount': money(mrp - unit), 'shippingAmount': ship, 'status': status,
            'statusCode': code, 'courierTrackingNo': item.get('courierTrackingNo', ''),
            'ProductName': p.get('name', ''), 'Image': image, 'UnitPrice': '%.2f' % unit,
            'ProductId': str(item['posId']), 'TotalMrp': '%.2f' % mrp,
            'Filter': item.get('setName', '').replace('|', ', '), 'SaveAmount': '%.2f' % (mrp - unit),
            'ShippingCharge': '%.2f' % ship}


def order_json(o):
    """OrderListData: totals computed from the lines."""
    lines = [line_json(o, i) for i in o['items']]
    ship = sum(l['shippingAmount'] for l in lines)
    amount = sum(l['unitAmount'] * l['qty'] for l in lines) + ship
    return {'orderNo': o['orderNo'], 'orderedDate': o['orderedDate'],
            'expectedDeliveryDate': o['expectedDeliveryDate'], 'orderAmount': money(amount),
            'totalMRP': money(sum(l['mrp'] * l['qty'] for l in lines)),
            'totalDiscount': money(sum(l['discount'] * l['qty'] for l in lines)),
            'totalShippingCharges': money(ship), 'walletAmount': money(o.get('walletAmount', 0)),
            'gatewayAmount': money(o.get('gatewayAmount', 0)), 'gatewayName': o.get('gatewayName', ''),
            'transactionID': o.get('transactionID', ''), 'gatewayTransactionID': o.get('gatewayTransactionID', ''),
            'list': lines}


@route('shop', 'checkout/getAllOrderList')
def all_order_list(req):
    c = customer_from_req(req, 'LoginId')
    if c is None:
        return fail('Please login first')
    mine = [order_json(o) for o in STATE['orders'] if o['customerId'] == c['customerId'] and not o.get('deleted')]
    mine.sort(key=lambda d: d['orderedDate'], reverse=True)
    if not mine:
        return ok('No order found', data=[])
    return ok(data=mine)


@route('shop', 'checkout/getOrderDetails')
def order_details(req):
    o = order_by_no(arg(req, 'OrderNo'))
    if o is None or o['customerId'] != str(arg(req, 'LoginId')):
        return fail('Order not found')
    d = order_json(o)
    return ok(data={'dict': d, 'orderList': d['list'], 'orderAddress': dict(o['address'])})


@route('shop', 'LoginApi/Trackorder')
def track_order(req):
    o = order_by_no(arg(req, 'orderno'))
    waybill = arg(req, 'waybill') or ''
    if o is None or not waybill or not any(i.get('courierTrackingNo') == waybill for i in o['items']):
        return answer(False, 'No tracking found for this order', deliveryStatus=[])
    steps = [{'Status': t['status'], 'Remarks': t['remarks'], 'DateTime': t['dateTime']} for t in o['track']]
    return answer(True, 'Success', deliveryStatus=list(reversed(steps)))


@route('shop', 'LoginApi/CancelOrder')
def cancel_order(req):
    c = customer_from_req(req, 'userid')
    o = order_by_no(arg(req, 'orderno'))
    if c is None or o is None or o['customerId'] != c['customerId']:
        return answer(False, 'Order not found')
    if any(i['statusCode'] not in CANCELLABLE for i in o['items']):
        return answer(False, 'This order can not be cancelled now')
    for i in o['items']:
        i['statusCode'] = 11
    o['track'].append({'status': 'Cancelled', 'remarks': 'Cancelled by customer',
                       'dateTime': datetime.datetime.now().strftime('%Y-%m-%d %H:%M')})
    refund = money(o.get('walletAmount', 0))
    if refund:
        add_ledger(c, refund, 0, 'OrderRefund', 'Refund for cancelled order ' + o['orderNo'], o['orderNo'])
    refunded = ', \u20b9 %s refunded to wallet' % ('%.2f' % refund).rstrip('0').rstrip('.') if refund else ''
    return answer(True, 'Order %s cancelled' % o['orderNo'] + refunded)


@route('shop', 'LoginApi/DeleteOrder')
def delete_order(req):
    o = order_by_no(arg(req, 'orderno'))
    if o is None:
        return answer(False, 'Order not found')
    if any(i['statusCode'] not in CLOSED for i in o['items']):
        return answer(False, 'Only delivered or cancelled orders can be deleted')
    o['deleted'] = True
    return answer(True, 'Order %s deleted' % o['orderNo'])


# ---------- profile, OTP switch (app/MEVerification and app/Verification: api_shop_auth) ----------

@route('shop', 'user/getProfileInfo')
def profile_info(req):
    c = customer_from_req(req, 'LoginId')
    if c is None:
        return fail('User not found')
    return ok(data=customer_json(c))


@route('shop', 'user/UpdateProfileInfo')
def update_profile(req):
    c = customer_from_req(req, 'customerId')
    if c is None:
        return fail('User not found')
    name = (arg(req, 'userName') or '').strip()
    mobile = (arg(req, 'mobileNo') or '').strip()
    email = (arg(req, 'emailId') or '').strip()
    if not name:
        return fail('Please enter your name')
    if not (mobile.isdigit() and len(mobile) == 10):
        return fail('Please enter a valid 10 digit mobile number')
    if '@' not in email or '.' not in email.split('@')[-1]:
        return fail('Please enter a valid email id')
    for other in STATE['shop_customers']:
        if other is not c and (other['mobile'] == mobile or other['email'].lower() == email.lower()):
            return fail('This mobile number or email id is already registered')
    if mobile != c['mobile']:
        c['mobileVerified'] = False
    if email.lower() != c['email'].lower():
        c['emailVerified'] = False
    c['name'], c['mobile'], c['email'] = name, mobile, email
    c['updatedDate'] = now_text()
    return ok('Profile updated successfully')


@route('shop', 'app/OtpDisable_EnableApi')
def otp_enable_disable(req):
    """Switching the login OTP on is direct; switching it off first asks for an OTP (data = reference)."""
    c = customer_from_req(req, 'LoginID')
    if c is None:
        return fail('User not found')
    mode = str(arg(req, 'Mode')).lower() == 'true'
    if mode == c['otpEnabled']:
        return fail('Login OTP is already ' + ('enabled' if mode else 'disabled'))
    if mode:
        c['otpEnabled'] = True
        return ok('Login OTP enabled successfully', data='')
    return ok('OTP sent to ' + c['mobile'], data=issue_otp(c, 'O', False))


# ---------- Moneyfy ----------

def moneyfy_account(moneyfy_id, password=None):
    for a in STATE['moneyfy_accounts']:
        if a['moneyfyId'].lower() == (moneyfy_id or '').lower() and (password is None or a['password'] == password):
            return a
    return None


@route('shop', 'LoginApi/ApiRequestMoneyfy')
def moneyfy_request(req):
    a = moneyfy_account(arg(req, 'userid'), arg(req, 'pass'))
    if a is None:
        return answer(False, 'Invalid Moneyfy user id or password')
    ref = issue_otp({'customerId': a['moneyfyId'], 'mobile': a['mobile']}, 'moneyfy')
    return answer(True, 'OTP sent to ' + a['mobile'], refId=ref)


@route('shop', 'LoginApi/ApiUpdateMoneyfy')
def moneyfy_update(req):
    a = moneyfy_account(arg(req, 'userid'), arg(req, 'pass'))
    c = customer_by_id(arg(req, 'azoraid'))
    if a is None or c is None:
        return answer(False, 'Invalid Moneyfy request')
    e = take_otp(arg(req, 'reff'), arg(req, 'otp'), ('moneyfy',))
    if e is None or e['customerId'] != a['moneyfyId']:
        return answer(False, 'Wrong OTP')
    links = STATE['moneyfy_links'].setdefault(c['customerId'], [])
    if a['moneyfyId'] in links:
        return answer(False, 'This Moneyfy account is already linked')
    links.append(a['moneyfyId'])
    return answer(True, 'Moneyfy account linked')


@route('shop', 'LoginApi/GetMoneyfyLinks')
def moneyfy_links(req):
    if customer_by_id(arg(req, 'userid')) is None:
        return answer(False, 'User not found')
    ids = STATE['moneyfy_links'].get(str(arg(req, 'userid')), [])
    linked = [moneyfy_account(i) for i in ids]
    return answer(True, 'Success', linkList=[{'moneyfyId': a['moneyfyId'], 'name': a['name'], 'mobile': a['mobile'],
                                              'password': a['password']} for a in linked if a])


@route('shop', 'LoginApi/GetMoneyfyBalanceNew')
def moneyfy_balance(req):
    a = moneyfy_account(arg(req, 'userid'), arg(req, 'password'))
    if a is None:
        return answer(False, 'Invalid Moneyfy user id or password')
    return answer(True, 'Success', balance='%.2f' % a['balance'])


@route('shop', 'LoginApi/DelinkMoneyfyUser')
def moneyfy_delink(req):
    links = STATE['moneyfy_links'].get(str(arg(req, 'userid')), [])
    moneyfy_id = arg(req, 'moneyfyuserids') or ''
    if moneyfy_id not in links:
        return answer(False, 'This Moneyfy account is not linked')
    links.remove(moneyfy_id)
    return answer(True, 'Moneyfy account de-linked')


# ---------- ledger and wallet ----------

def entry_date(e):
    if e.get('entryDate'):
        return e['entryDate']
    day = datetime.datetime.now() - datetime.timedelta(days=e.get('daysAgo', 0))
    return day.strftime('%Y-%m-%dT10:00:00.000')


def add_ledger(c, credit, debit, kind, remark, order_no='', status='Success'):
    """Moves the customer's Normal wallet by credit - debit and records the entry; gives it back."""
    c['wallets']['Normal'] = money(c['wallets']['Normal'] + credit - debit)
    e = {'customerId': c['customerId'], 'transactionId': 'TXN%d' % (3000 + next_id('ledger')), 'orderId': order_no,
         'entryDate': now_text(), 'credit': money(credit), 'debit': money(debit),
         'balance': c['wallets']['Normal'], 'type': kind, 'status': status, 'remark': remark}
    STATE['shop_ledger'].append(e)
    return e


def ledger_of(customer_id):
    mine = [e for e in STATE['shop_ledger'] if e['customerId'] == str(customer_id)]
    return sorted(mine, key=entry_date, reverse=True)


def parse_day(text):
    try:
        return datetime.datetime.strptime(text, '%d-%m-%Y').date()
    except (TypeError, ValueError):
        return None


@route('shop', 'user/LedgerReport')
def ledger_report(req):
    c = customer_from_req(req, 'loginId')
    if c is None:
        return fail('User not found')
    start, end = parse_day(arg(req, 'fromDate')), parse_day(arg(req, 'toDate'))
    if (arg(req, 'fromDate') and not start) or (arg(req, 'toDate') and not end):
        return fail('Invalid date')
    kind = (arg(req, 'type') or '').lower()
    txn, order_no = (arg(req, 'transactionId') or '').strip(), (arg(req, 'orderNo') or '').strip()
    rows = []
    for e in ledger_of(c['customerId']):
        day = datetime.datetime.strptime(entry_date(e)[:10], '%Y-%m-%d').date()
        if (start and day < start) or (end and day > end):
            continue
        if (kind == 'credit' and not e['credit']) or (kind == 'debit' and not e['debit']):
            continue
        if (txn and e['transactionId'] != txn) or (order_no and e['orderId'] != order_no):
            continue
        rows.append(e)
    count = int(arg(req, 'pageLimitIndex') or 0) or len(rows)
    first = int(arg(req, 'startIndex') or 0)
    rows = rows[first:first + count]
    data = [{'transactionId': e['orderId'] if e['type'] == 'PlaceOrder' else e['transactionId'],
             'entryDate': entry_date(e), 'description': e['remark'],
             'vendorID': e['transactionId'], 'credit': e['credit'], 'debit': e['debit'],
             'currentAmount': e['balance'], 'RechargeNumber': '', 'TransactionType': e['type']} for e in rows]
    return ok('Success' if data else 'No transaction found for this filter', data1=data)


@route('shop', 'checkout/getWalletLedger')
def wallet_ledger(req):
    c = customer_from_req(req, 'LoginId')
    if c is None:
        return fail('User not found')
    data = [{'transactionId': e['transactionId'], 'orderId': e['orderId'], 'remark': e['remark'],
             'transactionType': e['status'], 'credit': e['credit'], 'debit': e['debit'], 'balance': e['balance'],
             'entryDate': entry_date(e)} for e in ledger_of(c['customerId'])]
    return ok(data=data)


@route('shop', 'checkout/AddMoneyApi')
def add_money(req):
    """Add money through a wallet gateway: the gateway sheet's OTP authorises it."""
    c = customer_from_req(req, 'loginId')
    amount = add_money_amount(req)
    if c is None or amount is None:
        return fail('Please login first' if c is None else 'Please enter a valid amount')
    g = checkout.gateway_by_id(arg(req, 'paymentGatewayId'))
    if g is None or g['gatewayType'] != 'Wallet':
        return fail('Invalid payment gateway')
    if checkout.take_otp(c, arg(req, 'reffId'), arg(req, 'otp'), 'payment') is None:
        return fail('Invalid OTP')
    add_ledger(c, amount, 0, 'AddMoney', 'Money added from ' + g['gatewayName'])
    return ok('\u20b9 %g added to your wallet' % amount)


def add_money_amount(req):
    try:
        amount = float(arg(req, 'amount') or 0)
    except ValueError:
        return None
    return amount if amount > 0 else None


CART_PAYTM = ROUTES[('shop', 'app/getpaytmcredentials')]
CART_FINAL = ROUTES[('shop', 'app/finalorderplacement')]


@route('shop', 'app/getPaytmCredentials')
def paytm_credentials(req):
    if arg(req, 'paymentMode') != 'AddMoney':
        return CART_PAYTM(req)
    c = customer_from_req(req, 'loginId')
    amount = add_money_amount(req)
    g = checkout.gateway_by_id(arg(req, 'paymentGatewayId'))
    if c is None or amount is None or g is None or g['gatewayName'].lower() != 'paytm':
        return fail('Invalid add money request')
    return checkout.paytm_txn(c, 'AM', amount, addMoney=True)


@route('shop', 'app/FinalOrderPlacement')
def final_order_placement(req):
    c = customer_from_req(req, 'loginId')
    txn = next((t for t in STATE.get('shop_paytm_txns', []) if t['orderId'] == arg(req, 'orderId')), None)
    if txn is None or not txn.get('addMoney'):
        return CART_FINAL(req)
    try:
        paid = json.loads(arg(req, 'paymentResponse') or '{}')
    except ValueError:
        paid = {}
    if c is None or txn['customerId'] != c['customerId'] or txn['done'] or paid.get('STATUS') != 'TXN_SUCCESS':
        return fail('Payment not completed, money not added')
    txn['done'] = True
    e = add_ledger(c, txn['amount'], 0, 'AddMoney', 'Money added by Paytm')
    return ok('Money added', data={'orderNo': txn['orderId'], 'transactionID': e['transactionId']})


# ---------- wishlist, offers ----------

@route('shop', 'product/getAllWishListItems')
def wishlist_items(req):
    c = customer_from_req(req, 'CustomerId')
    if c is None:
        return fail('Please login first')
    found = [product_by_id(i) for i in wishlist_of(c['customerId'])]
    return ok(data=products_json([p for p in found if p], c['customerId']))


@route('shop', 'LoginApi/getOtherOfferDetailsNew')
def other_offers(req):
    today = datetime.date.today().isoformat()
    live = [{'title': o['title'], 'description': o['description'], 'couponCode': o['couponCode']}
            for o in STATE['shop_offers'] if o['active'] and o['validTill'] >= today]
    return answer(True, 'Success' if live else 'No offer right now', data=live)
