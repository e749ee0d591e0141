"""Fintech API stand-in (base .../fintech/): login sessions, wallets, services, operators, banners,
news, notifications and the lists the home screen stores. State: the fintech_* keys of
seed_fintech.json, changed in memory by login, logout, call-me requests and notifications listed."""
import uuid

from server import route, STATE

# wallet type id -> (flag, amount) fields of the balance answer
WALLET_FIELDS = {1: ('isBalance', 'balance'), 2: ('isUBalance', 'uBalance'), 3: ('isBBalance', 'bBalance'),
                 4: ('isCBalance', 'cBalance'), 5: ('isIDBalance', 'idBalnace'), 6: ('isAEPSBalance', 'aepsBalnace'),
                 7: ('isPacakgeBalance', 'packageBalnace')}
AEPS_TYPES = (22, 28, 29)
EXPIRED = {'statuscode': -1, 'msg': 'Session expired, please login again'}


def user_by_id(user_id):
    return next((u for u in STATE['fintech_users'] if u['userID'] == str(user_id)), None)


def session_user(req):
    """The user whose live session the request carries, else None."""
    s = STATE['fintech_sessions'].get(str(req.get('sessionID')))
    if s and s['session'] == req.get('session') and s['userID'] == str(req.get('userID')):
        return user_by_id(s['userID'])
    return None


def authed(fn):
    def wrap(req):
        user = session_user(req)
        return fn(req, user) if user else dict(EXPIRED)
    return wrap


@route('fintech', 'App/Login')
def login(req):
    user = user_by_id(req.get('userID', ''))
    if not user or user['password'] != req.get('password'):
        return {'statuscode': 0, 'msg': 'Invalid user id or password'}
    STATE['fintech_next_session'] += 1
    session_id = str(STATE['fintech_next_session'])
    session = uuid.uuid4().hex
    STATE['fintech_sessions'][session_id] = {'userID': user['userID'], 'session': session}
    data = {k: user[k] for k in ('userID', 'roleID', 'loginTypeID', 'mobileNo', 'outletID', 'stateID')}
    data.update(sessionID=session_id, session=session)
    return {'statuscode': 1, 'msg': 'Login successful', 'data': data}


@route('fintech', 'App/Logout')
@authed
def logout(req, user):
    STATE['fintech_sessions'].pop(str(req.get('sessionID')), None)
    return {'statuscode': 1, 'msg': 'Logged out'}


@route('fintech', 'App/GetBalance')
@authed
def balance(req, user):
    data = {}
    for type_id, amount in user['wallets'].items():
        flag, field = WALLET_FIELDS[int(type_id)]
        data[flag], data[field] = True, amount
    return {'statuscode': 1, 'balanceData': data}


def service_of(service, user):
    out = {'serviceID': service['serviceID'], 'service': service['service'],
           'isActive': service['serviceID'] in user['services']}
    if 'subOpTypeList' in service:
        out['subOpTypeList'] = [service_of(s, user) for s in service['subOpTypeList']]
    return out


@route('fintech', 'App/GetActiveService')
@authed
def active_service(req, user):
    return {'statuscode': 1, 'isAddMoneyEnable': user['addMoney'], 'isDMTWithPipe': user['dmtWithPipe'],
            'data': {'assignedOpTypes': [service_of(s, user) for s in STATE['fintech_services']]}}


@route('fintech', 'App/GetAppBanner')
@authed
def banners(req, user):
    return {'statuscode': 1, 'banners': [{'resourceUrl': b['resourceUrl']} for b in STATE['fintech_banners']
                                         if user['roleID'] in b['roles']]}


@route('fintech', 'App/GetNews')
@authed
def news(req, user):
    return {'statuscode': 1, 'news': ' | '.join(n['text'] for n in STATE['fintech_news'] if user['roleID'] in n['roles'])}


@route('fintech', 'App/GetNotifications')
@authed
def notifications(req, user):
    unread = [n for n in STATE['fintech_notifications'] if n['userID'] == user['userID'] and not n['isSeen']]
    return {'statuscode': 1, 'unreadCount': len(unread)}


@route('fintech', 'App/GetNotificationList')
@authed
def notification_list(req, user):
    """The user's notifications as they stood; listed ones count as seen from then on."""
    mine = [n for n in STATE['fintech_notifications'] if n['userID'] == user['userID']]
    answer = {'statuscode': 1, 'notifications': [{'title': n['title'], 'text': n['text'], 'isSeen': n['isSeen']}
                                                 for n in mine]}
    for n in mine:
        n['isSeen'] = True
    return answer


@route('fintech', 'App/GetOperators')
def operators(req):
    return {'statuscode': 1, 'operators': [o for o in STATE['fintech_operators'] if o['isActive']]}


@route('fintech', 'App/GetNumberList')
def number_list(req):
    return {'statuscode': 1, 'numSeries': STATE['fintech_number_series']}


@route('fintech', 'App/GetCircles')
def circles(req):
    return {'statuscode': 1, 'circles': STATE['fintech_circles']}


@route('fintech', 'App/GetCompanyProfile')
@authed
def company_profile(req, user):
    return {'statuscode': 1, 'companyProfile': STATE['fintech_company']}


@route('fintech', 'App/GetWalletType')
@authed
def wallet_types(req, user):
    return {'statuscode': 1, 'walletTypes': STATE['fintech_wallet_types']}


@route('fintech', 'App/GetMNPStatus')
@authed
def mnp_status(req, user):
    mnp = user.get('mnp')
    if not mnp:
        return {'statuscode': 0, 'msg': 'No MNP request found'}
    return {'statuscode': 1, 'msg': 'MNP request for %s: %s' % (mnp['mobileNo'], mnp['status'])}


@route('fintech', 'App/CallOnboarding')
@authed
def onboarding(req, user):
    op_type = int(req.get('OID', 0))
    if op_type == 24:
        pan = user.get('pan')
        if not pan:
            return {'statuscode': 0, 'msg': 'PAN service is not activated for your outlet'}
        return {'statuscode': 1, 'msg': 'Onboarded', 'panid': pan['panid'], 'emailID': pan['emailID'],
                'mobileNo': user['mobileNo']}
    if op_type in AEPS_TYPES and user.get('bc'):
        return {'statuscode': 1, 'msg': 'Onboarded', 'bcResponse': [user['bc']]}
    return {'statuscode': 0, 'msg': 'Outlet is not onboarded for this service'}


@route('fintech', 'App/CallMeUserRequest')
@authed
def call_me(req, user):
    STATE['fintech_callme_requests'].append({'userID': user['userID'], 'message': req.get('CallMeMessage', '')})
    return {'statuscode': 1, 'msg': 'Call back request %d registered, we will call you soon'
            % len(STATE['fintech_callme_requests'])}
