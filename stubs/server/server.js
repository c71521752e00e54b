// Stand-in for the shop's backend server, which can't be had here: a small working replacement in
// Node.js (no packages). It serves the app's API under /areaShop/ in the envelope that HttpResult
// reads ({state: "200", msg, data}; lists in pages). Its state is in memory, loaded at start from
// data.json: writes change it and reads filter and page it. The SMS service is its console.
// Start: node stubs/server/server.js   (PORT sets the port, 8080 by default; it listens on 127.0.0.1)
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');

const db = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const PORT = Number(process.env.PORT) || 8080;
const BASE = '/areaShop/';
const BUCKET = '/community-shop/';
const codes = {};    // phone -> { timestamp, code }
const sessions = {}; // token -> user id; one login per user
const routes = {};

class Fail extends Error {}
const fail = (msg) => { throw new Fail(msg); };
const ok = (data, msg) => ({ state: '200', msg: msg || '成功', data: data === undefined ? null : data });
const newId = () => crypto.randomBytes(8).toString('hex');
const now = () => new Date().toISOString().replace('T', ' ').slice(0, 19);

// route(method, path, handler(params, user, token), open): open routes need no login
function route(method, name, handler, open) {
  routes[method + ' ' + name] = { handler, open };
}

function page(list, q) {
  const num = Number(q.pageNum) || 1;
  const size = Number(q.pageSize) || 10;
  return { list: list.slice((num - 1) * size, num * size), pageNum: num, pageSize: size,
    total: list.length, isLastPage: num * size >= list.length };
}

const shopOf = (user) => db.shops.find((s) => s.id === user.shopId) || {};

function loginInfo(user, token) {
  const shop = shopOf(user);
  return { id: user.id, token, account: user.account, shopId: user.shopId || '', plotId: shop.plotId || '',
    headImg: shop.headImg || user.headImg, nickname: shop.nickname || user.nickname, backImg: shop.backImg,
    star: shop.star || 0, flowState: shop.flowState, freeValve: shop.freeValve, businessTime: shop.businessTime,
    linkPhone: shop.linkPhone, notice: shop.notice, isSendOrder: shop.isSendOrder, sendMoney: shop.sendMoney,
    serveTime: shop.serveTime };
}

// ---- login
route('GET', 'common/api/getCurSysTimestamp', (q) => {
  if (!q.phone) fail('请输入手机号');
  const timestamp = String(Date.now());
  codes[q.phone] = { timestamp };
  return ok(timestamp);
}, true);

route('GET', 'app/getSecurityCode', (q) => {
  const entry = codes[q.phone];
  if (!entry || entry.timestamp !== q.timestamp) fail('请求已过期，请重试');
  if (!db.users.some((u) => u.account === q.phone)) fail('该手机号未注册');
  entry.code = String(crypto.randomInt(100000, 1000000));
  console.log(`[SMS] ${q.phone}: ${entry.code}`);
  return ok(null, '验证码已发送');
}, true);

route('POST', 'app/securityCodeLogin', (q) => {
  const entry = codes[q.phone];
  if (!entry || !entry.code || entry.code !== q.code) fail('验证码错误');
  delete codes[q.phone];
  const user = db.users.find((u) => u.account === q.phone);
  for (const t of Object.keys(sessions)) if (sessions[t] === user.id) delete sessions[t];
  const token = crypto.randomBytes(16).toString('hex');
  sessions[token] = user.id;
  return ok(loginInfo(user, token), '登录成功');
}, true);

// ---- home
route('GET', 'app/getLoginUserInfo', (q, user, token) => ok(loginInfo(user, token)));

route('GET', 'shopHome/getShopHomeCount', (q, user) => {
  const reviews = db.reviews.filter((r) => r.shopId === user.shopId);
  const audits = db.credentialAudits.filter((a) => a.objId === user.shopId);
  const count = (type) => {
    const byState = {};
    ordersOf(user).filter((o) => o.type === type)
      .forEach((o) => { byState[o.flowState] = (byState[o.flowState] || 0) + 1; });
    return Object.keys(byState).map((s) => ({ flowState: Number(s), number: byState[s] }));
  };
  return ok({ sumReviewNum: reviews.length, reviewNum: reviews.filter((r) => !r.reply).length,
    credentialNum: db.credentials.filter((c) => !audits.some((a) => a.credentialId === c.id)).length,
    goodsList: count('goods'), serveList: count('server') });
});

route('GET', 'common/api/getCode', (q) => {
  const code = db.codes.find((c) => c.key === q.key && c.type === q.type);
  if (!code) fail('没有该系统信息');
  return ok(code);
});

// ---- goods and services (type "goods" or "server")
const skusOf = (spuId) => db.skus.filter((k) => k.spuId === spuId);

function spu(g) {
  const skus = skusOf(g.id);
  const prices = skus.map((k) => Number(k.price));
  return Object.assign({}, g, { miniMoney: prices.length ? String(Math.min(...prices)) : g.originPrice,
    sumStock: String(skus.reduce((n, k) => n + Number(k.stock), 0)) });
}

function number(value, name) {
  if (value === undefined || value === '' || isNaN(Number(value)) || Number(value) < 0) fail(name + '格式不正确');
  return String(value);
}

route('GET', 'shopProdcut/findShopClassifyListApp', (q, user) =>
  ok(db.classes.filter((c) => c.shopId === user.shopId && c.type === q.type)));

route('GET', 'shopProdcut/findShopProductSPUListApp', (q, user) => {
  const list = db.goods.filter((g) => g.shopId === user.shopId && g.type === q.type
    && (!q.shopClassify || q.shopClassify === '全部' || g.shopClassify === q.shopClassify));
  return ok(page(list.map(spu), q));
});

route('GET', 'shopProdcut/findShopProductSKUListApp', (q) => ok({ skuList: skusOf(q.id) }));

route('POST', 'shopProdcut/changeShopProductSPUInfoApp', (q, user) => {
  const g = db.goods.find((x) => x.id === q.id && x.shopId === user.shopId);
  if (!g) fail('商品不存在');
  if (q.state !== undefined) {
    if (q.state !== '0' && q.state !== '1') fail('状态不正确');
    g.state = q.state;
  }
  if (q.issueScopes !== undefined) {
    const shop = shopOf(user);
    if (q.issueScopes.split(',').some((id) => !shop.marketScopes.includes(id))) fail('小区不在营业范围内');
    g.issueScopes = q.issueScopes;
  }
  return ok(null, '修改成功');
});

route('POST', 'shopProdcut/changeShopProductSKUStateApp', (q, user) => {
  const k = db.skus.find((x) => x.id === q.id);
  if (!k || !db.goods.some((g) => g.id === k.spuId && g.shopId === user.shopId)) fail('商品不存在');
  const market = number(q.market, '原价');
  const price = number(q.price, '售价');
  const stock = number(q.stock, '库存');
  if (!Number.isInteger(Number(stock))) fail('库存格式不正确');
  Object.assign(k, { market, price, stock });
  return ok({ skuList: skusOf(k.spuId) }, '编辑成功');
});

// distance in metres between two points
function distance(a, b) {
  const rad = Math.PI / 180;
  const h = Math.sin((b.lat - a.lat) * rad / 2) ** 2
    + Math.cos(a.lat * rad) * Math.cos(b.lat * rad) * Math.sin((b.lng - a.lng) * rad / 2) ** 2;
  return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
}

route('GET', 'shopProdcut/findShopMarketScopesApp', (q, user) => {
  const shop = shopOf(user);
  return ok(db.plots.filter((p) => (shop.marketScopes || []).includes(p.id)).map((p) => ({ plotId: p.id,
    name: p.name, address: p.address, distance: String(distance(shop, p)) })));
});

// ---- goods and service orders: flowState 1 waiting, 2 accepted, 3 in service (a member has it), 4 done
const STATES = { all: null, untake: '1', unsend: '2', server: '3', end: '4' };
const BUTTONS = { 1: 'accept', 2: 'switchover', 3: 'switchover,over', 4: 'del' };
const stateName = (o, code) => ({ 1: '待接单', 2: '待派单', 3: o.type === 'goods' ? '配送中' : '服务中', 4: '已完成' })[code];
const ordersOf = (user) => db.orders.filter((o) => o.shopId === user.shopId && !o.deleted);
const memberOf = (user, serviceId) =>
  db.team.find((m) => m.shopId === user.shopId && m.serviceId === serviceId && m.isHistory === '0');

function orderOf(user, id) {
  const o = ordersOf(user).find((x) => x.id === id);
  if (!o) fail('订单不存在');
  return o;
}

function orderRow(o) {
  const lines = o.products || [];
  return { id: o.id, type: o.type, serviceId: o.serviceId || '', number: o.number, createTime: o.createTime,
    showName: lines.map((l) => l.name).join('、'), showImgs: lines.map((l) => l.lineImg).join(','),
    sumMoney: o.payMoney.toFixed(2), flowState: o.flowState, stateTxt: stateName(o, o.flowState),
    buttons: BUTTONS[o.flowState] };
}

route('GET', 'shopIndent/findIndentList', (q, user) => {
  if (!(q.showState in STATES)) fail('订单状态不正确');
  const list = ordersOf(user).filter((o) => o.type === q.type && (!STATES[q.showState] || o.flowState === STATES[q.showState]));
  return ok(page(list.map(orderRow), q));
});

route('GET', 'shopIndent/findNormIndentInfo', (q, user) => {
  const o = orderOf(user, q.indentId);
  const member = memberOf(user, o.serviceId) || {};
  return ok(Object.assign({}, o, orderRow(o), { productList: o.products, serverName: member.nickname,
    serverPhone: member.account, flowStateList: ['1', '2', '3', '4'].map((code) => ({ code,
      stateName: stateName(o, code), isEnd: code <= o.flowState ? 1 : 0 })) }));
});

route('PUT', 'shopIndent/acceptIndent', (q, user) => {
  const o = orderOf(user, q.indentId);
  if (o.flowState === '1') o.flowState = '2';
  else if (o.flowState === '3') o.flowState = '4';
  else fail('订单状态已变化，请刷新');
  return ok(null, '操作成功');
});

route('PUT', 'shopIndent/cutIndentService', (q, user) => {
  const o = orderOf(user, q.indentId);
  if (o.flowState !== '2' && o.flowState !== '3') fail('该订单不能派单');
  if (!memberOf(user, q.serviceId)) fail('该员工不在团队中');
  o.serviceId = q.serviceId;
  o.flowState = '3';
  return ok(null, '设置成功');
});

route('DELETE', 'shopIndent/shopDeleteIndent', (q, user) => {
  const o = orderOf(user, q.indentId);
  if (o.flowState !== '4') fail('订单未完成，不能删除');
  o.deleted = true;
  return ok(null, '删除成功');
});

route('GET', 'shopBusiness/findAcceptIndentShopTeamApp', (q, user) => {
  orderOf(user, q.indentId);
  return ok(db.team.filter((m) => m.shopId === user.shopId && m.isHistory === '0'));
});

// ---- team: members (isHistory "0") and applications (isHistory "1"; state 0 waiting, 1 agreed, 2 refused)
route('GET', 'shopBusiness/findShopTeamApp', (q, user) =>
  ok(db.team.filter((m) => m.shopId === user.shopId && m.isHistory === (q.isHistory === '1' ? '1' : '0'))));

route('GET', 'shopBusiness/findTeamMemberByAccount', (q) => {
  const found = db.platformUsers.find((u) => u.account === q.account);
  if (!found) fail('未找到该账号');
  return ok(found);
});

route('POST', 'shopBusiness/submitTeamMemberApply', (q, user) => {
  const found = db.platformUsers.find((u) => u.serviceId === q.serviceId);
  if (!found) fail('未找到该账号');
  if (db.team.some((m) => m.shopId === user.shopId && m.serviceId === q.serviceId
    && (m.isHistory === '0' || m.state === '0'))) fail('该成员已在团队中或申请待同意');
  db.team.push(Object.assign({}, found, { teamId: newId(), shopId: user.shopId, isHistory: '1', state: '0',
    createTime: now() }));
  return ok(null, '提交成功');
});

route('GET', 'shopBusiness/findTeamMemberIndentLog', (q, user) => {
  const list = ordersOf(user).filter((o) => o.serviceId === q.serviceId
    && (q.state === 'finish') === (o.flowState === '4')
    && (!q.minTime || o.createTime >= q.minTime) && (!q.maxTime || o.createTime <= q.maxTime))
    .map((o) => ({ indentId: o.id, number: o.number, createTime: o.createTime, type: o.type }));
  return ok(page(list, q));
});

route('DELETE', 'server/shop/team', (q, user) => {
  const i = db.team.findIndex((m) => m.teamId === q.id && m.shopId === user.shopId && m.isHistory === '0');
  if (i < 0) fail('成员不存在');
  db.team.splice(i, 1);
  return ok(null, '删除成功');
});

// ---- coupons: state "1" on sale, "0" off; isPast from the expiry time. Filter state: 1 valid, 2 expired, 0 off sale
route('GET', 'shopProdcut/findShopDiscountsListApp', (q, user) => {
  const list = db.coupons.filter((c) => c.shopId === user.shopId && (!q.type || c.type === q.type))
    .map((c) => Object.assign({}, c, { isPast: c.pastTime < now() ? '1' : '0' }))
    .filter((c) => !q.state || (q.state === '0' ? c.state === '0'
      : c.state === '1' && c.isPast === (q.state === '2' ? '1' : '0')));
  return ok(page(list, q));
});

route('POST', 'shopProdcut/changeDiscountsState', (q, user) => {
  const c = db.coupons.find((x) => x.id === q.id && x.shopId === user.shopId);
  if (!c) fail('优惠券不存在');
  if (q.state !== '0' && q.state !== '1') fail('状态不正确');
  c.state = q.state;
  return ok(null, '修改成功');
});

// ---- reviews: replyState all, none (not replied) or finish (replied)
route('GET', 'shopBusiness/findShopIndentReviewList', (q, user) => {
  const shop = shopOf(user);
  const list = db.reviews.filter((r) => r.shopId === user.shopId
    && (q.replyState === 'none' ? !r.reply : q.replyState === 'finish' ? !!r.reply : true))
    .map((r) => Object.assign({ shopHeadImg: shop.headImg }, r));
  return ok(page(list, q));
});

route('POST', 'shopBusiness/shopReplyReview', (q, user) => {
  const r = db.reviews.find((x) => x.id === q.id && x.shopId === user.shopId);
  if (!r) fail('评价不存在');
  if (!q.reply || !q.reply.trim()) fail('回复内容不能为空');
  r.reply = q.reply;
  return ok(null, '回复成功');
});

// ---- help, feedback and the app's latest version
route('GET', 'userUnify/helpType', () => ok(db.helpTypes.map((t) => ({ id: t.id, name: t.name }))));

route('GET', 'userUnify/helpInfo', (q) => {
  const type = db.helpTypes.find((t) => t.id === q.typeId);
  if (!type) fail('帮助类型不存在');
  return ok(type.questions);
});

route('POST', 'userUnify/feedback', (q, user) => {
  if (!q.content || !q.content.trim()) fail('请输入反馈内容');
  db.feedback.push({ id: newId(), userId: user.id, content: q.content, createTime: now() });
  console.log(`[feedback] ${user.account}: ${q.content}`);
  return ok(null, '提交成功');
});

const packageName = (port) => `${port}-${db.appVersions[port].newVersion}.apk`;

route('GET', 'common/api/app/update/android', (q, user, token, body, base) => {
  const latest = db.appVersions[q.updatePort];
  if (!latest) fail('没有该应用');
  return ok(Object.assign({ apkFileUrl: base + 'files/' + packageName(q.updatePort) }, latest));
}, true);

// ---- shop details, authentication (flowState 0 waiting, 1 passed, 2 refused, 3 in audit) and communities
const SHOP_FIELDS = ['backImg', 'businessTime', 'freeValve', 'linkPhone', 'notice', 'isSendOrder', 'sendMoney'];
const AUTH_FIELDS = ['headImg', 'nickname', 'permit', 'cardZ', 'cardF', 'plotId', 'latitude', 'longitude', 'address'];

route('POST', 'shopInfo/shopBasicEdit', (q, user) => {
  const shop = db.shops.find((x) => x.id === q.id && x.id === user.shopId);
  if (!shop) fail('商铺不存在');
  if (q.isSendOrder !== undefined && q.isSendOrder !== '0' && q.isSendOrder !== '1') fail('配送开关不正确');
  if (q.isSendOrder === '1' && q.sendMoney !== undefined) number(q.sendMoney, '配送费');
  if (q.freeValve !== undefined) number(q.freeValve, '免配送金额');
  SHOP_FIELDS.filter((f) => q[f] !== undefined).forEach((f) => { shop[f] = q[f]; });
  return ok(null, '保存成功');
});

route('GET', 'shopInfo/getAuthentication', (q, user) => {
  const shop = shopOf(user);
  if (!shop.id) return ok(null);
  const plot = db.plots.find((p) => p.id === shop.plotId) || {};
  return ok(Object.assign({ plotName: plot.name }, shop));
});

route('POST', 'shopInfo/authenticationEdit', (q, user) => {
  const missing = AUTH_FIELDS.find((f) => !q[f]);
  if (missing) fail('认证信息不完整：' + missing);
  if (!db.plots.some((p) => p.id === q.plotId)) fail('小区不存在');
  let shop = shopOf(user);
  if (q.id && q.id !== shop.id) fail('认证信息不存在');
  if (!shop.id) {
    shop = { id: newId(), star: 0, marketScopes: [q.plotId], serveTime: '', isSendOrder: '0' };
    db.shops.push(shop);
    user.shopId = shop.id;
  }
  AUTH_FIELDS.forEach((f) => { shop[f] = q[f]; });
  Object.assign(shop, { lat: Number(q.latitude), lng: Number(q.longitude), commission: q.commission || '0.0',
    flowState: '0', verdict: '' });
  db.authSubmissions.push(Object.assign({ shopId: shop.id, createTime: now() }, q));
  return ok(null, '提交成功');
});

route('GET', 'userUnify/findPlotInfoListApp', () => ok(db.plots.map((p) => ({ id: p.id, name: p.name, address: p.address }))));

// ---- uploads: temporary credentials, then the OSS-style PUT /<bucket>/<key> that the app's OSS client sends
const ossKeys = {};
route('GET', 'common/api/getOssInfo', () => {
  const key = { AccessKeyId: 'STS.' + newId(), AccessKeySecret: newId(), SecurityToken: newId() + newId(),
    Expiration: new Date(Date.now() + 3600 * 1000).toISOString().replace(/\.\d+Z$/, 'Z') };
  ossKeys[key.AccessKeyId] = key;
  return ok({ RequestId: newId(), Credentials: key });
});

function ossPut(req, res, body) {
  const key = ossKeys[(/^OSS ([^:]+):/.exec(req.headers.authorization || '') || [])[1]];
  if (!key || req.headers['x-oss-security-token'] !== key.SecurityToken) {
    res.writeHead(403, { 'x-oss-request-id': newId() });
    return res.end('<Error><Code>AccessDenied</Code></Error>');
  }
  const name = decodeURIComponent(new URL(req.url, 'http://localhost').pathname).split('/').slice(2).join('/');
  uploads[name] = body;
  res.writeHead(200, { ETag: '"' + crypto.createHash('md5').update(body).digest('hex').toUpperCase() + '"',
    'x-oss-request-id': newId() });
  res.end();
}

// ---- credentials: kinds by type, and the shop's submissions (flowState 0 waiting, 1 passed, 2 refused)
const kindOf = (id) => db.credentials.find((c) => c.id === id) || {};

route('GET', 'shopBusiness/getCredentialList', (q) => ok(db.credentials.filter((c) => !q.type || c.type === q.type)));

route('GET', 'shopBusiness/getCredentialAuditLog', (q, user) => ok(db.credentialAudits
  .filter((a) => a.objId === user.shopId && (!q.type || kindOf(a.credentialId).type === q.type))
  .map((a) => Object.assign({ name: kindOf(a.credentialId).name, describes: kindOf(a.credentialId).describes,
    classifyList: kindOf(a.credentialId).classifyList }, a))));

route('POST', 'shopBusiness/credentialAuditInfoEdit', (q, user) => {
  if (!kindOf(q.credentialId).id) fail('资质类型不存在');
  if (!q.uploads) fail('请先上传审核资料');
  let audit = db.credentialAudits.find((a) => a.auditId === q.id && a.objId === user.shopId);
  if (q.id && !audit) fail('资质记录不存在');
  if (!audit) {
    audit = { auditId: newId(), objId: user.shopId, credentialId: q.credentialId };
    db.credentialAudits.push(audit);
  }
  Object.assign(audit, { uploads: q.uploads, flowState: '0', verdict: '', createTime: now() });
  return ok(null, '提交成功');
});

// ---- wallet: balance, fund log (goods / server income, apply = withdrawals waiting or paid, fail = refused)
const walletOf = (user) => db.wallets.find((w) => w.userId === user.id) || fail('钱包不存在');

route('GET', 'userUnify/getUserBalance', (q, user) => ok(walletOf(user).balance.toFixed(2)));

route('GET', 'userUnify/fundLog', (q, user) => {
  if (!['goods', 'server', 'apply', 'fail'].includes(q.type)) fail('明细类型不正确');
  const list = walletOf(user).log.filter((l) => l.type === q.type)
    .map((l) => ({ id: l.id, title: l.title, createTime: l.createTime, money: (l.money > 0 ? '+' : '') + l.money.toFixed(2) }));
  return ok(page(list, q));
});

route('DELETE', 'userUnify/fundLog', (q, user) => {
  const wallet = walletOf(user);
  const i = wallet.log.findIndex((l) => l.id === q.id);
  if (i < 0) fail('明细不存在');
  wallet.log.splice(i, 1);
  return ok(null, '删除成功');
});

route('POST', 'userUnify/addWithdrawEntityApp', (q, user) => {
  const wallet = walletOf(user);
  const money = Math.round(Number(q.money) * 100) / 100;
  if (!(money > 0)) fail('提现金额不正确');
  if (money > wallet.balance) fail('余额不足');
  if (!q.bankName) fail('请选择提现方式');
  wallet.balance = Math.round((wallet.balance - money) * 100) / 100;
  wallet.applications.push({ money: money.toFixed(2), bankName: q.bankName, flowState: '0', verdict: '', createTime: now() });
  wallet.log.unshift({ id: newId(), type: 'apply', title: '提现至' + q.bankName + '（审核中）', money: -money, createTime: now() });
  return ok(null, '提现申请已提交');
});

route('GET', 'userUnify/getWithdrawAuditInfo', (q, user) => {
  const applications = walletOf(user).applications;
  return ok(applications.length ? applications[applications.length - 1] : null);
});

// ---- the server
function params(req, body) {
  const url = new URL(req.url, 'http://localhost');
  const q = Object.fromEntries(url.searchParams);
  if (body && String(req.headers['content-type'] || '').includes('application/x-www-form-urlencoded')) {
    Object.assign(q, Object.fromEntries(new URLSearchParams(body)));
  }
  return { name: url.pathname.slice(BASE.length), q };
}

function send(res, status, json) {
  res.writeHead(status, { 'Content-Type': 'application/json; charset=utf-8' });
  res.end(JSON.stringify(json));
}

// pictures: the ones shipped in files/, and those uploaded since start
const uploads = {};
function sendFile(res, file) {
  const shipped = path.join(__dirname, 'files', path.basename(file));
  const port = Object.keys(db.appVersions).find((p) => packageName(p) === file);
  // the package of the latest version: its name and notes, standing in for the real build
  if (port) {
    res.writeHead(200, { 'Content-Type': 'application/vnd.android.package-archive' });
    return res.end(JSON.stringify(db.appVersions[port]));
  }
  const body = uploads[file] || (fs.existsSync(shipped) ? fs.readFileSync(shipped) : null);
  if (!body) return send(res, 404, { state: '404', msg: '文件不存在' });
  res.writeHead(200, { 'Content-Type': file.endsWith('.png') ? 'image/png' : 'image/jpeg' });
  res.end(body);
}

const server = http.createServer((req, res) => {
  const chunks = [];
  req.on('data', (c) => chunks.push(c));
  req.on('end', () => {
    const body = Buffer.concat(chunks);
    const { name, q } = params(req, body.toString('utf8'));
    if (req.method === 'GET' && req.url.startsWith(BASE + 'files/')) return sendFile(res, name.slice(6));
    if (!req.url.startsWith(BASE) && req.url.startsWith(BUCKET)) {
      return req.method === 'PUT' ? ossPut(req, res, body) : sendFile(res, req.url.slice(BUCKET.length));
    }
    const r = routes[req.method + ' ' + name];
    if (!req.url.startsWith(BASE) || !r) return send(res, 404, { state: '404', msg: '接口不存在' });
    const token = req.headers.token;
    const user = db.users.find((u) => u.id === sessions[token]);
    if (!r.open && !user) return send(res, 401, { state: '401', msg: '登录已失效，请重新登录' });
    try {
      send(res, 200, r.handler(q, user, token, body, `http://${req.headers.host}${BASE}`));
    } catch (e) {
      if (!(e instanceof Fail)) console.error(e);
      send(res, 200, { state: '400', msg: e instanceof Fail ? e.message : '服务器错误' });
    }
  });
});

server.listen(PORT, '127.0.0.1', () => console.log(`backend stand-in on http://127.0.0.1:${PORT}${BASE}`));
