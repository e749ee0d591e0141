"""Shop API stand-in: sign-in endpoints (login with optional OTP, registration, forgot and change
password, mobile/email verification). Accounts are the shared STATE['shop_customers'] (api_shop).
OTPs are issued here, "sent" by printing them (the email's as a verification link), kept in
STATE['shop_otps'] by reference id, and each verifies once. Other modules that need an OTP (e.g.
switching OTP login on or off) call issue_otp(customer, 'O', value) and answer its reference id;
app/Verification then applies it.
"""
import random

from server import route, STATE
from api_shop import arg, ok, fail, next_id, customer_by_id, customer_by_login, customer_json, login_answer


def issue_otp(c, purpose, value=None):
    """A fresh 6-digit OTP for customer c; printed as the SMS (or the mail's verification link) would carry
    it. Gives the ref."""
    ref = 'R%d' % next_id('otp')
    otp = '%06d' % random.randint(0, 999999)
    STATE.setdefault('shop_otps', {})[ref] = {'otp': otp, 'customerId': c['customerId'],
                                               'purpose': purpose, 'value': value}
    if purpose == 'E':
        print('Verification link /shop/app/Verification?WebsiteID=%s&LoginID=%s&Event=E&ReferenceId=%s&Value=%s '
              'sent to %s' % (STATE['shop_website']['websiteId'], c['customerId'], ref, otp, c['email']), flush=True)
    else:
        print('OTP %s sent to %s (ref %s)' % (otp, c['mobile'], ref), flush=True)
    return ref


def take_otp(ref, otp, purposes):
    """The OTP entry if ref/otp match one issued for one of purposes (used up), else None."""
    e = STATE.get('shop_otps', {}).get(str(ref or ''))
    if e is None or e['purpose'] not in purposes or e['otp'] != str(otp or '').strip():
        return None
    del STATE['shop_otps'][str(ref)]
    return e


def website_ok(req, *names):
    return str(arg(req, *(names or ('websiteId', 'WebSiteId')), default='')) == STATE['shop_website']['websiteId']


@route('shop', 'user/CustomerLoginV2')
def customer_login(req):
    if not website_ok(req):
        return fail('Website not found')
    c = customer_by_login(arg(req, 'loginId'))
    if c is None or not c['password'] or c['password'] != arg(req, 'password'):
        return fail('Invalid login id or password')
    if c['otpEnabled']:
        data = customer_json(c)
        data['ReferenceId'] = issue_otp(c, 'login')
        return ok('OTP sent to your registered mobile number', data=data)
    return login_answer(c)


@route('shop', 'user/VerifyOTP')
def verify_login_otp(req):
    e = take_otp(arg(req, 'referenceId'), arg(req, 'otp'), ('login',))
    if e is None or not website_ok(req):
        return fail('Invalid OTP')
    return login_answer(customer_by_id(e['customerId']))


@route('shop', 'user/CustomerRegistration')
def customer_registration(req):
    if not website_ok(req):
        return fail('Website not found')
    name, mobile, email, password = (str(arg(req, k, default='') or '').strip()
                                     for k in ('userName', 'mobileNo', 'emailId', 'password'))
    if not (name and mobile and email and password):
        return fail('Please fill all the details')
    if customer_by_login(mobile):
        return fail('Mobile number is already registered')
    if customer_by_login(email):
        return fail('Email id is already registered')
    c = {'customerId': str(next_id('customer')), 'name': name, 'email': email, 'mobile': mobile,
         'password': password, 'pincode': arg(req, 'pincode'), 'referralId': arg(req, 'referralId'),
         'otpEnabled': False, 'emailVerified': False, 'mobileVerified': False, 'fbLinked': False,
         'businessVolume': False, 'customerType': '1', 'image': '', 'referenceId': '',
         'wallets': {'Normal': 0.0, 'Recharge': 0.0, 'Shopping': 0.0}}
    c['referenceId'] = 'REF' + c['customerId']
    STATE['shop_customers'].append(c)
    return ok('Registration successful, please login with your mobile number or email')


@route('shop', 'user/ForgotPassword')
def forgot_password(req):
    if not website_ok(req):
        return fail('Website not found')
    c = customer_by_login(arg(req, 'MobileNo'))
    if c is None or not c['password']:
        return fail('No account found with this email or mobile number')
    print('Password of %s sent to %s and %s' % (c['customerId'], c['mobile'], c['email']), flush=True)
    return ok('Your password has been sent to your registered mobile number and email id')


@route('shop', 'user/UpdatePassword')
def update_password(req):
    c = customer_by_id(arg(req, 'customerId'))
    if c is None or not website_ok(req):
        return fail('Please login again')
    new = arg(req, 'newPassword1') or ''
    if not new or new != arg(req, 'newPassword2'):
        return fail('New password and confirm password do not match')
    if c['password'] != arg(req, 'password'):
        return fail('Old password is incorrect')
    c['password'] = new
    return ok('Password changed successfully')


@route('shop', 'app/MEVerification')
def me_verification(req):
    c = customer_by_id(arg(req, 'LoginID'))
    event = str(arg(req, 'Event', default='')).upper()
    if c is None or not website_ok(req, 'WebsiteID') or event not in ('M', 'E'):
        return fail('Invalid request')
    message = 'A verification link has been sent to your email id' if event == 'E' else 'OTP sent to your mobile number'
    return ok(message, data=issue_otp(c, event))


@route('shop', 'app/Verification')
def verification(req):
    c = customer_by_id(arg(req, 'LoginID'))
    event = str(arg(req, 'Event', default='')).upper()
    e = take_otp(arg(req, 'ReferenceId'), arg(req, 'Value'), (event,))
    if c is None or e is None or e['customerId'] != c['customerId'] or not website_ok(req, 'WebsiteID'):
        return fail('Invalid OTP')
    if event == 'M':
        c['mobileVerified'] = True
        return ok('Mobile number verified successfully')
    if event == 'E':
        c['emailVerified'] = True
        return ok('Email id verified successfully')
    c['otpEnabled'] = bool(e['value'])
    return ok('OTP login %s' % ('enabled' if c['otpEnabled'] else 'disabled'))


@route('admin', 'lastOtp')
def last_otp(req):
    """Test set-up only: the latest OTP issued (what the printed SMS carried)."""
    otps = STATE.get('shop_otps', {})
    if not otps:
        return {'status': False}
    ref = max(otps, key=lambda r: int(r[1:]))
    return {'status': True, 'referenceId': ref, 'otp': otps[ref]['otp']}
