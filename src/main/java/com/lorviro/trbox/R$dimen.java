/*
 * Maps each name from x1 through x1400 to a dimension resource ID held in a public static int. The
 * fields run in lexicographic order of their names rather than numeric order. Each value is one
 * above the previous field's, so the 1400 fields cover 2131166243 through 2131167642 without a
 * gap. The fields are not final, so Java does not treat them as compile-time constants, and each
 * read fetches the field's current value. The private constructor keeps the class from being
 * instantiated outside itself.
 */
package com.lorviro.trbox;

public final class R$dimen {
  /**
   * First field and lowest ID. Names sort as strings, so the next field is x10 rather than x2, and
   * x2 sits 512 IDs higher at 2131166755. The x1 group holds x1, x10 to x19, x100 to x199 and
   * x1000 to x1400, which is 1 + 10 + 100 + 401 = 512 entries.
   */
  public static int x1 = 2131166243;

  /**
   * x10 starts a group of 111 IDs: x10, then x100 to x109, each followed by its ten four-digit
   * names. The group ends just before x11, at 2131166244 + 111 = 2131166355.
   */
  public static int x10 = 2131166244;

  /**
   * x100 is followed directly by x1000 to x1009, so x101 lands 11 IDs later, not one.
   */
  public static int x100 = 2131166245;

  /**
   * Four-digit names follow their three-digit prefix, so x1000 through x1009 take 2131166246 to
   * 2131166255, between x100 and x101.
   */
  public static int x1000 = 2131166246;

  public static int x1001 = 2131166247;

  public static int x1002 = 2131166248;

  public static int x1003 = 2131166249;

  public static int x1004 = 2131166250;

  public static int x1005 = 2131166251;

  public static int x1006 = 2131166252;

  public static int x1007 = 2131166253;

  public static int x1008 = 2131166254;

  public static int x1009 = 2131166255;

  /**
   * x101 = 2131166245 + 11 = 2131166256. Each three-digit field from x100 to x139 is trailed by
   * ten four-digit fields in the same way.
   */
  public static int x101 = 2131166256;

  public static int x1010 = 2131166257;

  public static int x1011 = 2131166258;

  public static int x1012 = 2131166259;

  public static int x1013 = 2131166260;

  public static int x1014 = 2131166261;

  public static int x1015 = 2131166262;

  public static int x1016 = 2131166263;

  public static int x1017 = 2131166264;

  public static int x1018 = 2131166265;

  public static int x1019 = 2131166266;

  public static int x102 = 2131166267;

  public static int x1020 = 2131166268;

  public static int x1021 = 2131166269;

  public static int x1022 = 2131166270;

  public static int x1023 = 2131166271;

  public static int x1024 = 2131166272;

  public static int x1025 = 2131166273;

  public static int x1026 = 2131166274;

  public static int x1027 = 2131166275;

  public static int x1028 = 2131166276;

  public static int x1029 = 2131166277;

  public static int x103 = 2131166278;

  public static int x1030 = 2131166279;

  public static int x1031 = 2131166280;

  public static int x1032 = 2131166281;

  public static int x1033 = 2131166282;

  public static int x1034 = 2131166283;

  public static int x1035 = 2131166284;

  public static int x1036 = 2131166285;

  public static int x1037 = 2131166286;

  public static int x1038 = 2131166287;

  public static int x1039 = 2131166288;

  public static int x104 = 2131166289;

  public static int x1040 = 2131166290;

  public static int x1041 = 2131166291;

  public static int x1042 = 2131166292;

  public static int x1043 = 2131166293;

  public static int x1044 = 2131166294;

  public static int x1045 = 2131166295;

  public static int x1046 = 2131166296;

  public static int x1047 = 2131166297;

  public static int x1048 = 2131166298;

  public static int x1049 = 2131166299;

  public static int x105 = 2131166300;

  public static int x1050 = 2131166301;

  public static int x1051 = 2131166302;

  public static int x1052 = 2131166303;

  public static int x1053 = 2131166304;

  public static int x1054 = 2131166305;

  public static int x1055 = 2131166306;

  public static int x1056 = 2131166307;

  public static int x1057 = 2131166308;

  public static int x1058 = 2131166309;

  public static int x1059 = 2131166310;

  public static int x106 = 2131166311;

  public static int x1060 = 2131166312;

  public static int x1061 = 2131166313;

  public static int x1062 = 2131166314;

  public static int x1063 = 2131166315;

  public static int x1064 = 2131166316;

  public static int x1065 = 2131166317;

  public static int x1066 = 2131166318;

  public static int x1067 = 2131166319;

  public static int x1068 = 2131166320;

  public static int x1069 = 2131166321;

  public static int x107 = 2131166322;

  public static int x1070 = 2131166323;

  public static int x1071 = 2131166324;

  public static int x1072 = 2131166325;

  public static int x1073 = 2131166326;

  public static int x1074 = 2131166327;

  public static int x1075 = 2131166328;

  public static int x1076 = 2131166329;

  public static int x1077 = 2131166330;

  public static int x1078 = 2131166331;

  public static int x1079 = 2131166332;

  public static int x108 = 2131166333;

  public static int x1080 = 2131166334;

  public static int x1081 = 2131166335;

  public static int x1082 = 2131166336;

  public static int x1083 = 2131166337;

  public static int x1084 = 2131166338;

  public static int x1085 = 2131166339;

  public static int x1086 = 2131166340;

  public static int x1087 = 2131166341;

  public static int x1088 = 2131166342;

  public static int x1089 = 2131166343;

  public static int x109 = 2131166344;

  public static int x1090 = 2131166345;

  public static int x1091 = 2131166346;

  public static int x1092 = 2131166347;

  public static int x1093 = 2131166348;

  public static int x1094 = 2131166349;

  public static int x1095 = 2131166350;

  public static int x1096 = 2131166351;

  public static int x1097 = 2131166352;

  public static int x1098 = 2131166353;

  public static int x1099 = 2131166354;

  /**
   * x11 begins the second full two-digit group. From x11 to x12 the values climb by exactly 111,
   * the same step as from x10 to x11, so an ID can be located by counting groups rather than by
   * arithmetic on the name.
   */
  public static int x11 = 2131166355;

  public static int x110 = 2131166356;

  public static int x1100 = 2131166357;

  public static int x1101 = 2131166358;

  public static int x1102 = 2131166359;

  public static int x1103 = 2131166360;

  public static int x1104 = 2131166361;

  public static int x1105 = 2131166362;

  public static int x1106 = 2131166363;

  public static int x1107 = 2131166364;

  public static int x1108 = 2131166365;

  public static int x1109 = 2131166366;

  public static int x111 = 2131166367;

  public static int x1110 = 2131166368;

  public static int x1111 = 2131166369;

  public static int x1112 = 2131166370;

  public static int x1113 = 2131166371;

  public static int x1114 = 2131166372;

  public static int x1115 = 2131166373;

  public static int x1116 = 2131166374;

  public static int x1117 = 2131166375;

  public static int x1118 = 2131166376;

  public static int x1119 = 2131166377;

  public static int x112 = 2131166378;

  public static int x1120 = 2131166379;

  public static int x1121 = 2131166380;

  public static int x1122 = 2131166381;

  public static int x1123 = 2131166382;

  public static int x1124 = 2131166383;

  public static int x1125 = 2131166384;

  public static int x1126 = 2131166385;

  public static int x1127 = 2131166386;

  public static int x1128 = 2131166387;

  public static int x1129 = 2131166388;

  public static int x113 = 2131166389;

  public static int x1130 = 2131166390;

  public static int x1131 = 2131166391;

  public static int x1132 = 2131166392;

  public static int x1133 = 2131166393;

  public static int x1134 = 2131166394;

  public static int x1135 = 2131166395;

  public static int x1136 = 2131166396;

  public static int x1137 = 2131166397;

  public static int x1138 = 2131166398;

  public static int x1139 = 2131166399;

  public static int x114 = 2131166400;

  public static int x1140 = 2131166401;

  public static int x1141 = 2131166402;

  public static int x1142 = 2131166403;

  public static int x1143 = 2131166404;

  public static int x1144 = 2131166405;

  public static int x1145 = 2131166406;

  public static int x1146 = 2131166407;

  public static int x1147 = 2131166408;

  public static int x1148 = 2131166409;

  public static int x1149 = 2131166410;

  public static int x115 = 2131166411;

  public static int x1150 = 2131166412;

  public static int x1151 = 2131166413;

  public static int x1152 = 2131166414;

  public static int x1153 = 2131166415;

  public static int x1154 = 2131166416;

  public static int x1155 = 2131166417;

  public static int x1156 = 2131166418;

  public static int x1157 = 2131166419;

  public static int x1158 = 2131166420;

  public static int x1159 = 2131166421;

  public static int x116 = 2131166422;

  public static int x1160 = 2131166423;

  public static int x1161 = 2131166424;

  public static int x1162 = 2131166425;

  public static int x1163 = 2131166426;

  public static int x1164 = 2131166427;

  public static int x1165 = 2131166428;

  public static int x1166 = 2131166429;

  public static int x1167 = 2131166430;

  public static int x1168 = 2131166431;

  public static int x1169 = 2131166432;

  public static int x117 = 2131166433;

  public static int x1170 = 2131166434;

  public static int x1171 = 2131166435;

  public static int x1172 = 2131166436;

  public static int x1173 = 2131166437;

  public static int x1174 = 2131166438;

  public static int x1175 = 2131166439;

  public static int x1176 = 2131166440;

  public static int x1177 = 2131166441;

  public static int x1178 = 2131166442;

  public static int x1179 = 2131166443;

  public static int x118 = 2131166444;

  public static int x1180 = 2131166445;

  public static int x1181 = 2131166446;

  public static int x1182 = 2131166447;

  public static int x1183 = 2131166448;

  public static int x1184 = 2131166449;

  public static int x1185 = 2131166450;

  public static int x1186 = 2131166451;

  public static int x1187 = 2131166452;

  public static int x1188 = 2131166453;

  public static int x1189 = 2131166454;

  public static int x119 = 2131166455;

  public static int x1190 = 2131166456;

  public static int x1191 = 2131166457;

  public static int x1192 = 2131166458;

  public static int x1193 = 2131166459;

  public static int x1194 = 2131166460;

  public static int x1195 = 2131166461;

  public static int x1196 = 2131166462;

  public static int x1197 = 2131166463;

  public static int x1198 = 2131166464;

  public static int x1199 = 2131166465;

  /**
   * x12 = 2131166466, which is x11 + 111. The group x12, x120 to x129 and x1200 to x1299 fills the
   * span up to x13.
   */
  public static int x12 = 2131166466;

  public static int x120 = 2131166467;

  public static int x1200 = 2131166468;

  public static int x1201 = 2131166469;

  public static int x1202 = 2131166470;

  public static int x1203 = 2131166471;

  public static int x1204 = 2131166472;

  public static int x1205 = 2131166473;

  public static int x1206 = 2131166474;

  public static int x1207 = 2131166475;

  public static int x1208 = 2131166476;

  public static int x1209 = 2131166477;

  public static int x121 = 2131166478;

  public static int x1210 = 2131166479;

  public static int x1211 = 2131166480;

  public static int x1212 = 2131166481;

  public static int x1213 = 2131166482;

  public static int x1214 = 2131166483;

  public static int x1215 = 2131166484;

  public static int x1216 = 2131166485;

  public static int x1217 = 2131166486;

  public static int x1218 = 2131166487;

  public static int x1219 = 2131166488;

  public static int x122 = 2131166489;

  public static int x1220 = 2131166490;

  public static int x1221 = 2131166491;

  public static int x1222 = 2131166492;

  public static int x1223 = 2131166493;

  public static int x1224 = 2131166494;

  public static int x1225 = 2131166495;

  public static int x1226 = 2131166496;

  public static int x1227 = 2131166497;

  public static int x1228 = 2131166498;

  public static int x1229 = 2131166499;

  public static int x123 = 2131166500;

  public static int x1230 = 2131166501;

  public static int x1231 = 2131166502;

  public static int x1232 = 2131166503;

  public static int x1233 = 2131166504;

  public static int x1234 = 2131166505;

  public static int x1235 = 2131166506;

  public static int x1236 = 2131166507;

  public static int x1237 = 2131166508;

  public static int x1238 = 2131166509;

  public static int x1239 = 2131166510;

  public static int x124 = 2131166511;

  public static int x1240 = 2131166512;

  public static int x1241 = 2131166513;

  public static int x1242 = 2131166514;

  public static int x1243 = 2131166515;

  public static int x1244 = 2131166516;

  public static int x1245 = 2131166517;

  public static int x1246 = 2131166518;

  public static int x1247 = 2131166519;

  public static int x1248 = 2131166520;

  public static int x1249 = 2131166521;

  public static int x125 = 2131166522;

  public static int x1250 = 2131166523;

  public static int x1251 = 2131166524;

  public static int x1252 = 2131166525;

  public static int x1253 = 2131166526;

  public static int x1254 = 2131166527;

  public static int x1255 = 2131166528;

  public static int x1256 = 2131166529;

  public static int x1257 = 2131166530;

  public static int x1258 = 2131166531;

  public static int x1259 = 2131166532;

  public static int x126 = 2131166533;

  public static int x1260 = 2131166534;

  public static int x1261 = 2131166535;

  public static int x1262 = 2131166536;

  public static int x1263 = 2131166537;

  public static int x1264 = 2131166538;

  public static int x1265 = 2131166539;

  public static int x1266 = 2131166540;

  public static int x1267 = 2131166541;

  public static int x1268 = 2131166542;

  public static int x1269 = 2131166543;

  public static int x127 = 2131166544;

  public static int x1270 = 2131166545;

  public static int x1271 = 2131166546;

  public static int x1272 = 2131166547;

  public static int x1273 = 2131166548;

  public static int x1274 = 2131166549;

  public static int x1275 = 2131166550;

  public static int x1276 = 2131166551;

  public static int x1277 = 2131166552;

  public static int x1278 = 2131166553;

  public static int x1279 = 2131166554;

  public static int x128 = 2131166555;

  public static int x1280 = 2131166556;

  public static int x1281 = 2131166557;

  public static int x1282 = 2131166558;

  public static int x1283 = 2131166559;

  public static int x1284 = 2131166560;

  public static int x1285 = 2131166561;

  public static int x1286 = 2131166562;

  public static int x1287 = 2131166563;

  public static int x1288 = 2131166564;

  public static int x1289 = 2131166565;

  public static int x129 = 2131166566;

  public static int x1290 = 2131166567;

  public static int x1291 = 2131166568;

  public static int x1292 = 2131166569;

  public static int x1293 = 2131166570;

  public static int x1294 = 2131166571;

  public static int x1295 = 2131166572;

  public static int x1296 = 2131166573;

  public static int x1297 = 2131166574;

  public static int x1298 = 2131166575;

  public static int x1299 = 2131166576;

  /**
   * x13 at 2131166577 opens the last group that has a complete set of four-digit names, x1300
   * through x1399.
   */
  public static int x13 = 2131166577;

  public static int x130 = 2131166578;

  public static int x1300 = 2131166579;

  public static int x1301 = 2131166580;

  public static int x1302 = 2131166581;

  public static int x1303 = 2131166582;

  public static int x1304 = 2131166583;

  public static int x1305 = 2131166584;

  public static int x1306 = 2131166585;

  public static int x1307 = 2131166586;

  public static int x1308 = 2131166587;

  public static int x1309 = 2131166588;

  public static int x131 = 2131166589;

  public static int x1310 = 2131166590;

  public static int x1311 = 2131166591;

  public static int x1312 = 2131166592;

  public static int x1313 = 2131166593;

  public static int x1314 = 2131166594;

  public static int x1315 = 2131166595;

  public static int x1316 = 2131166596;

  public static int x1317 = 2131166597;

  public static int x1318 = 2131166598;

  public static int x1319 = 2131166599;

  public static int x132 = 2131166600;

  public static int x1320 = 2131166601;

  public static int x1321 = 2131166602;

  public static int x1322 = 2131166603;

  public static int x1323 = 2131166604;

  public static int x1324 = 2131166605;

  public static int x1325 = 2131166606;

  public static int x1326 = 2131166607;

  public static int x1327 = 2131166608;

  public static int x1328 = 2131166609;

  public static int x1329 = 2131166610;

  public static int x133 = 2131166611;

  public static int x1330 = 2131166612;

  public static int x1331 = 2131166613;

  public static int x1332 = 2131166614;

  public static int x1333 = 2131166615;

  public static int x1334 = 2131166616;

  public static int x1335 = 2131166617;

  public static int x1336 = 2131166618;

  public static int x1337 = 2131166619;

  public static int x1338 = 2131166620;

  public static int x1339 = 2131166621;

  public static int x134 = 2131166622;

  public static int x1340 = 2131166623;

  public static int x1341 = 2131166624;

  public static int x1342 = 2131166625;

  public static int x1343 = 2131166626;

  public static int x1344 = 2131166627;

  public static int x1345 = 2131166628;

  public static int x1346 = 2131166629;

  public static int x1347 = 2131166630;

  public static int x1348 = 2131166631;

  public static int x1349 = 2131166632;

  public static int x135 = 2131166633;

  public static int x1350 = 2131166634;

  public static int x1351 = 2131166635;

  public static int x1352 = 2131166636;

  public static int x1353 = 2131166637;

  public static int x1354 = 2131166638;

  public static int x1355 = 2131166639;

  public static int x1356 = 2131166640;

  public static int x1357 = 2131166641;

  public static int x1358 = 2131166642;

  public static int x1359 = 2131166643;

  public static int x136 = 2131166644;

  public static int x1360 = 2131166645;

  public static int x1361 = 2131166646;

  public static int x1362 = 2131166647;

  public static int x1363 = 2131166648;

  public static int x1364 = 2131166649;

  public static int x1365 = 2131166650;

  public static int x1366 = 2131166651;

  public static int x1367 = 2131166652;

  public static int x1368 = 2131166653;

  public static int x1369 = 2131166654;

  public static int x137 = 2131166655;

  public static int x1370 = 2131166656;

  public static int x1371 = 2131166657;

  public static int x1372 = 2131166658;

  public static int x1373 = 2131166659;

  public static int x1374 = 2131166660;

  public static int x1375 = 2131166661;

  public static int x1376 = 2131166662;

  public static int x1377 = 2131166663;

  public static int x1378 = 2131166664;

  public static int x1379 = 2131166665;

  public static int x138 = 2131166666;

  public static int x1380 = 2131166667;

  public static int x1381 = 2131166668;

  public static int x1382 = 2131166669;

  public static int x1383 = 2131166670;

  public static int x1384 = 2131166671;

  public static int x1385 = 2131166672;

  public static int x1386 = 2131166673;

  public static int x1387 = 2131166674;

  public static int x1388 = 2131166675;

  public static int x1389 = 2131166676;

  public static int x139 = 2131166677;

  public static int x1390 = 2131166678;

  public static int x1391 = 2131166679;

  public static int x1392 = 2131166680;

  public static int x1393 = 2131166681;

  public static int x1394 = 2131166682;

  public static int x1395 = 2131166683;

  public static int x1396 = 2131166684;

  public static int x1397 = 2131166685;

  public static int x1398 = 2131166686;

  public static int x1399 = 2131166687;

  /**
   * x14 at 2131166688 opens a short group. Only one four-digit name, x1400, exists under it, so
   * the group holds x14, x140, x1400 and x141 to x149. That makes twelve IDs, and x15 comes at
   * 2131166700.
   */
  public static int x14 = 2131166688;

  public static int x140 = 2131166689;

  /**
   * x1400 is the largest name and sorts between x140 and x141. No field x1401 or above is
   * declared, which is why the groups after x14 contain no four-digit names.
   */
  public static int x1400 = 2131166690;

  /**
   * From here each three-digit field is followed directly by the next, since no x141x names exist.
   * So x141 to x149 occupy consecutive IDs 2131166691 to 2131166699.
   */
  public static int x141 = 2131166691;

  public static int x142 = 2131166692;

  public static int x143 = 2131166693;

  public static int x144 = 2131166694;

  public static int x145 = 2131166695;

  public static int x146 = 2131166696;

  public static int x147 = 2131166697;

  public static int x148 = 2131166698;

  public static int x149 = 2131166699;

  /**
   * Groups x15 through x19 hold eleven IDs each: the two-digit name plus its ten three-digit
   * names. For example, x15 = 2131166700 and x16 = 2131166711.
   */
  public static int x15 = 2131166700;

  public static int x150 = 2131166701;

  public static int x151 = 2131166702;

  public static int x152 = 2131166703;

  public static int x153 = 2131166704;

  public static int x154 = 2131166705;

  public static int x155 = 2131166706;

  public static int x156 = 2131166707;

  public static int x157 = 2131166708;

  public static int x158 = 2131166709;

  public static int x159 = 2131166710;

  public static int x16 = 2131166711;

  public static int x160 = 2131166712;

  public static int x161 = 2131166713;

  public static int x162 = 2131166714;

  public static int x163 = 2131166715;

  public static int x164 = 2131166716;

  public static int x165 = 2131166717;

  public static int x166 = 2131166718;

  public static int x167 = 2131166719;

  public static int x168 = 2131166720;

  public static int x169 = 2131166721;

  public static int x17 = 2131166722;

  public static int x170 = 2131166723;

  public static int x171 = 2131166724;

  public static int x172 = 2131166725;

  public static int x173 = 2131166726;

  public static int x174 = 2131166727;

  public static int x175 = 2131166728;

  public static int x176 = 2131166729;

  public static int x177 = 2131166730;

  public static int x178 = 2131166731;

  public static int x179 = 2131166732;

  public static int x18 = 2131166733;

  public static int x180 = 2131166734;

  public static int x181 = 2131166735;

  public static int x182 = 2131166736;

  public static int x183 = 2131166737;

  public static int x184 = 2131166738;

  public static int x185 = 2131166739;

  public static int x186 = 2131166740;

  public static int x187 = 2131166741;

  public static int x188 = 2131166742;

  public static int x189 = 2131166743;

  /**
   * x19 = 2131166744. Its group of eleven ends at x199 = 2131166754, and the single-digit name x2
   * follows.
   */
  public static int x19 = 2131166744;

  public static int x190 = 2131166745;

  public static int x191 = 2131166746;

  public static int x192 = 2131166747;

  public static int x193 = 2131166748;

  public static int x194 = 2131166749;

  public static int x195 = 2131166750;

  public static int x196 = 2131166751;

  public static int x197 = 2131166752;

  public static int x198 = 2131166753;

  public static int x199 = 2131166754;

  /**
   * x2 = 2131166755. From here each single-digit name starts a group of 111 entries: itself plus
   * ten two-digit names, each trailed by ten three-digit names. There are no four-digit entries
   * because no four-digit names exist above x1400.
   */
  public static int x2 = 2131166755;

  /**
   * x20 is followed by x200 to x209 before x21, so x21 = 2131166756 + 11 = 2131166767.
   */
  public static int x20 = 2131166756;

  public static int x200 = 2131166757;

  public static int x201 = 2131166758;

  public static int x202 = 2131166759;

  public static int x203 = 2131166760;

  public static int x204 = 2131166761;

  public static int x205 = 2131166762;

  public static int x206 = 2131166763;

  public static int x207 = 2131166764;

  public static int x208 = 2131166765;

  public static int x209 = 2131166766;

  public static int x21 = 2131166767;

  public static int x210 = 2131166768;

  public static int x211 = 2131166769;

  public static int x212 = 2131166770;

  public static int x213 = 2131166771;

  public static int x214 = 2131166772;

  public static int x215 = 2131166773;

  public static int x216 = 2131166774;

  public static int x217 = 2131166775;

  public static int x218 = 2131166776;

  public static int x219 = 2131166777;

  public static int x22 = 2131166778;

  public static int x220 = 2131166779;

  public static int x221 = 2131166780;

  public static int x222 = 2131166781;

  public static int x223 = 2131166782;

  public static int x224 = 2131166783;

  public static int x225 = 2131166784;

  public static int x226 = 2131166785;

  public static int x227 = 2131166786;

  public static int x228 = 2131166787;

  public static int x229 = 2131166788;

  public static int x23 = 2131166789;

  public static int x230 = 2131166790;

  public static int x231 = 2131166791;

  public static int x232 = 2131166792;

  public static int x233 = 2131166793;

  public static int x234 = 2131166794;

  public static int x235 = 2131166795;

  public static int x236 = 2131166796;

  public static int x237 = 2131166797;

  public static int x238 = 2131166798;

  public static int x239 = 2131166799;

  public static int x24 = 2131166800;

  public static int x240 = 2131166801;

  public static int x241 = 2131166802;

  public static int x242 = 2131166803;

  public static int x243 = 2131166804;

  public static int x244 = 2131166805;

  public static int x245 = 2131166806;

  public static int x246 = 2131166807;

  public static int x247 = 2131166808;

  public static int x248 = 2131166809;

  public static int x249 = 2131166810;

  public static int x25 = 2131166811;

  public static int x250 = 2131166812;

  public static int x251 = 2131166813;

  public static int x252 = 2131166814;

  public static int x253 = 2131166815;

  public static int x254 = 2131166816;

  public static int x255 = 2131166817;

  public static int x256 = 2131166818;

  public static int x257 = 2131166819;

  public static int x258 = 2131166820;

  public static int x259 = 2131166821;

  public static int x26 = 2131166822;

  public static int x260 = 2131166823;

  public static int x261 = 2131166824;

  public static int x262 = 2131166825;

  public static int x263 = 2131166826;

  public static int x264 = 2131166827;

  public static int x265 = 2131166828;

  public static int x266 = 2131166829;

  public static int x267 = 2131166830;

  public static int x268 = 2131166831;

  public static int x269 = 2131166832;

  public static int x27 = 2131166833;

  public static int x270 = 2131166834;

  public static int x271 = 2131166835;

  public static int x272 = 2131166836;

  public static int x273 = 2131166837;

  public static int x274 = 2131166838;

  public static int x275 = 2131166839;

  public static int x276 = 2131166840;

  public static int x277 = 2131166841;

  public static int x278 = 2131166842;

  public static int x279 = 2131166843;

  public static int x28 = 2131166844;

  public static int x280 = 2131166845;

  public static int x281 = 2131166846;

  public static int x282 = 2131166847;

  public static int x283 = 2131166848;

  public static int x284 = 2131166849;

  public static int x285 = 2131166850;

  public static int x286 = 2131166851;

  public static int x287 = 2131166852;

  public static int x288 = 2131166853;

  public static int x289 = 2131166854;

  public static int x29 = 2131166855;

  public static int x290 = 2131166856;

  public static int x291 = 2131166857;

  public static int x292 = 2131166858;

  public static int x293 = 2131166859;

  public static int x294 = 2131166860;

  public static int x295 = 2131166861;

  public static int x296 = 2131166862;

  public static int x297 = 2131166863;

  public static int x298 = 2131166864;

  public static int x299 = 2131166865;

  /**
   * x3 = x2 + 111 = 2131166866, and the same 111 step separates every later single-digit name up
   * to x9.
   */
  public static int x3 = 2131166866;

  public static int x30 = 2131166867;

  public static int x300 = 2131166868;

  public static int x301 = 2131166869;

  public static int x302 = 2131166870;

  public static int x303 = 2131166871;

  public static int x304 = 2131166872;

  public static int x305 = 2131166873;

  public static int x306 = 2131166874;

  public static int x307 = 2131166875;

  public static int x308 = 2131166876;

  public static int x309 = 2131166877;

  public static int x31 = 2131166878;

  public static int x310 = 2131166879;

  public static int x311 = 2131166880;

  public static int x312 = 2131166881;

  public static int x313 = 2131166882;

  public static int x314 = 2131166883;

  public static int x315 = 2131166884;

  public static int x316 = 2131166885;

  public static int x317 = 2131166886;

  public static int x318 = 2131166887;

  public static int x319 = 2131166888;

  public static int x32 = 2131166889;

  public static int x320 = 2131166890;

  public static int x321 = 2131166891;

  public static int x322 = 2131166892;

  public static int x323 = 2131166893;

  public static int x324 = 2131166894;

  public static int x325 = 2131166895;

  public static int x326 = 2131166896;

  public static int x327 = 2131166897;

  public static int x328 = 2131166898;

  public static int x329 = 2131166899;

  public static int x33 = 2131166900;

  public static int x330 = 2131166901;

  public static int x331 = 2131166902;

  public static int x332 = 2131166903;

  public static int x333 = 2131166904;

  public static int x334 = 2131166905;

  public static int x335 = 2131166906;

  public static int x336 = 2131166907;

  public static int x337 = 2131166908;

  public static int x338 = 2131166909;

  public static int x339 = 2131166910;

  public static int x34 = 2131166911;

  public static int x340 = 2131166912;

  public static int x341 = 2131166913;

  public static int x342 = 2131166914;

  public static int x343 = 2131166915;

  public static int x344 = 2131166916;

  public static int x345 = 2131166917;

  public static int x346 = 2131166918;

  public static int x347 = 2131166919;

  public static int x348 = 2131166920;

  public static int x349 = 2131166921;

  public static int x35 = 2131166922;

  public static int x350 = 2131166923;

  public static int x351 = 2131166924;

  public static int x352 = 2131166925;

  public static int x353 = 2131166926;

  public static int x354 = 2131166927;

  public static int x355 = 2131166928;

  public static int x356 = 2131166929;

  public static int x357 = 2131166930;

  public static int x358 = 2131166931;

  public static int x359 = 2131166932;

  public static int x36 = 2131166933;

  public static int x360 = 2131166934;

  public static int x361 = 2131166935;

  public static int x362 = 2131166936;

  public static int x363 = 2131166937;

  public static int x364 = 2131166938;

  public static int x365 = 2131166939;

  public static int x366 = 2131166940;

  public static int x367 = 2131166941;

  public static int x368 = 2131166942;

  public static int x369 = 2131166943;

  public static int x37 = 2131166944;

  public static int x370 = 2131166945;

  public static int x371 = 2131166946;

  public static int x372 = 2131166947;

  public static int x373 = 2131166948;

  public static int x374 = 2131166949;

  public static int x375 = 2131166950;

  public static int x376 = 2131166951;

  public static int x377 = 2131166952;

  public static int x378 = 2131166953;

  public static int x379 = 2131166954;

  public static int x38 = 2131166955;

  public static int x380 = 2131166956;

  public static int x381 = 2131166957;

  public static int x382 = 2131166958;

  public static int x383 = 2131166959;

  public static int x384 = 2131166960;

  public static int x385 = 2131166961;

  public static int x386 = 2131166962;

  public static int x387 = 2131166963;

  public static int x388 = 2131166964;

  public static int x389 = 2131166965;

  public static int x39 = 2131166966;

  public static int x390 = 2131166967;

  public static int x391 = 2131166968;

  public static int x392 = 2131166969;

  public static int x393 = 2131166970;

  public static int x394 = 2131166971;

  public static int x395 = 2131166972;

  public static int x396 = 2131166973;

  public static int x397 = 2131166974;

  public static int x398 = 2131166975;

  public static int x399 = 2131166976;

  /**
   * For each single-digit name from x2 to x9, the ID equals 2131166755 + 111 × (digit − 2). Here
   * that gives 2131166755 + 222 = 2131166977.
   */
  public static int x4 = 2131166977;

  public static int x40 = 2131166978;

  public static int x400 = 2131166979;

  public static int x401 = 2131166980;

  public static int x402 = 2131166981;

  public static int x403 = 2131166982;

  public static int x404 = 2131166983;

  public static int x405 = 2131166984;

  public static int x406 = 2131166985;

  public static int x407 = 2131166986;

  public static int x408 = 2131166987;

  public static int x409 = 2131166988;

  public static int x41 = 2131166989;

  public static int x410 = 2131166990;

  public static int x411 = 2131166991;

  public static int x412 = 2131166992;

  public static int x413 = 2131166993;

  public static int x414 = 2131166994;

  public static int x415 = 2131166995;

  public static int x416 = 2131166996;

  public static int x417 = 2131166997;

  public static int x418 = 2131166998;

  public static int x419 = 2131166999;

  public static int x42 = 2131167000;

  public static int x420 = 2131167001;

  public static int x421 = 2131167002;

  public static int x422 = 2131167003;

  public static int x423 = 2131167004;

  public static int x424 = 2131167005;

  public static int x425 = 2131167006;

  public static int x426 = 2131167007;

  public static int x427 = 2131167008;

  public static int x428 = 2131167009;

  public static int x429 = 2131167010;

  public static int x43 = 2131167011;

  public static int x430 = 2131167012;

  public static int x431 = 2131167013;

  public static int x432 = 2131167014;

  public static int x433 = 2131167015;

  public static int x434 = 2131167016;

  public static int x435 = 2131167017;

  public static int x436 = 2131167018;

  public static int x437 = 2131167019;

  public static int x438 = 2131167020;

  public static int x439 = 2131167021;

  public static int x44 = 2131167022;

  public static int x440 = 2131167023;

  public static int x441 = 2131167024;

  public static int x442 = 2131167025;

  public static int x443 = 2131167026;

  public static int x444 = 2131167027;

  public static int x445 = 2131167028;

  public static int x446 = 2131167029;

  public static int x447 = 2131167030;

  public static int x448 = 2131167031;

  public static int x449 = 2131167032;

  public static int x45 = 2131167033;

  public static int x450 = 2131167034;

  public static int x451 = 2131167035;

  public static int x452 = 2131167036;

  public static int x453 = 2131167037;

  public static int x454 = 2131167038;

  public static int x455 = 2131167039;

  public static int x456 = 2131167040;

  public static int x457 = 2131167041;

  public static int x458 = 2131167042;

  public static int x459 = 2131167043;

  public static int x46 = 2131167044;

  public static int x460 = 2131167045;

  public static int x461 = 2131167046;

  public static int x462 = 2131167047;

  public static int x463 = 2131167048;

  public static int x464 = 2131167049;

  public static int x465 = 2131167050;

  public static int x466 = 2131167051;

  public static int x467 = 2131167052;

  public static int x468 = 2131167053;

  public static int x469 = 2131167054;

  public static int x47 = 2131167055;

  public static int x470 = 2131167056;

  public static int x471 = 2131167057;

  public static int x472 = 2131167058;

  public static int x473 = 2131167059;

  public static int x474 = 2131167060;

  public static int x475 = 2131167061;

  public static int x476 = 2131167062;

  public static int x477 = 2131167063;

  public static int x478 = 2131167064;

  public static int x479 = 2131167065;

  public static int x48 = 2131167066;

  public static int x480 = 2131167067;

  public static int x481 = 2131167068;

  public static int x482 = 2131167069;

  public static int x483 = 2131167070;

  public static int x484 = 2131167071;

  public static int x485 = 2131167072;

  public static int x486 = 2131167073;

  public static int x487 = 2131167074;

  public static int x488 = 2131167075;

  public static int x489 = 2131167076;

  public static int x49 = 2131167077;

  public static int x490 = 2131167078;

  public static int x491 = 2131167079;

  public static int x492 = 2131167080;

  public static int x493 = 2131167081;

  public static int x494 = 2131167082;

  public static int x495 = 2131167083;

  public static int x496 = 2131167084;

  public static int x497 = 2131167085;

  public static int x498 = 2131167086;

  public static int x499 = 2131167087;

  /**
   * x5 = 2131166755 + 111 × 3 = 2131167088, the next step of the same 111 pattern.
   */
  public static int x5 = 2131167088;

  public static int x50 = 2131167089;

  public static int x500 = 2131167090;

  public static int x501 = 2131167091;

  public static int x502 = 2131167092;

  public static int x503 = 2131167093;

  public static int x504 = 2131167094;

  public static int x505 = 2131167095;

  public static int x506 = 2131167096;

  public static int x507 = 2131167097;

  public static int x508 = 2131167098;

  public static int x509 = 2131167099;

  public static int x51 = 2131167100;

  public static int x510 = 2131167101;

  public static int x511 = 2131167102;

  public static int x512 = 2131167103;

  public static int x513 = 2131167104;

  public static int x514 = 2131167105;

  public static int x515 = 2131167106;

  public static int x516 = 2131167107;

  public static int x517 = 2131167108;

  public static int x518 = 2131167109;

  public static int x519 = 2131167110;

  public static int x52 = 2131167111;

  public static int x520 = 2131167112;

  public static int x521 = 2131167113;

  public static int x522 = 2131167114;

  public static int x523 = 2131167115;

  public static int x524 = 2131167116;

  public static int x525 = 2131167117;

  public static int x526 = 2131167118;

  public static int x527 = 2131167119;

  public static int x528 = 2131167120;

  public static int x529 = 2131167121;

  public static int x53 = 2131167122;

  public static int x530 = 2131167123;

  public static int x531 = 2131167124;

  public static int x532 = 2131167125;

  public static int x533 = 2131167126;

  public static int x534 = 2131167127;

  public static int x535 = 2131167128;

  public static int x536 = 2131167129;

  public static int x537 = 2131167130;

  public static int x538 = 2131167131;

  public static int x539 = 2131167132;

  public static int x54 = 2131167133;

  public static int x540 = 2131167134;

  public static int x541 = 2131167135;

  public static int x542 = 2131167136;

  public static int x543 = 2131167137;

  public static int x544 = 2131167138;

  public static int x545 = 2131167139;

  public static int x546 = 2131167140;

  public static int x547 = 2131167141;

  public static int x548 = 2131167142;

  public static int x549 = 2131167143;

  public static int x55 = 2131167144;

  public static int x550 = 2131167145;

  public static int x551 = 2131167146;

  public static int x552 = 2131167147;

  public static int x553 = 2131167148;

  public static int x554 = 2131167149;

  public static int x555 = 2131167150;

  public static int x556 = 2131167151;

  public static int x557 = 2131167152;

  public static int x558 = 2131167153;

  public static int x559 = 2131167154;

  public static int x56 = 2131167155;

  public static int x560 = 2131167156;

  public static int x561 = 2131167157;

  public static int x562 = 2131167158;

  public static int x563 = 2131167159;

  public static int x564 = 2131167160;

  public static int x565 = 2131167161;

  public static int x566 = 2131167162;

  public static int x567 = 2131167163;

  public static int x568 = 2131167164;

  public static int x569 = 2131167165;

  public static int x57 = 2131167166;

  public static int x570 = 2131167167;

  public static int x571 = 2131167168;

  public static int x572 = 2131167169;

  public static int x573 = 2131167170;

  public static int x574 = 2131167171;

  public static int x575 = 2131167172;

  public static int x576 = 2131167173;

  public static int x577 = 2131167174;

  public static int x578 = 2131167175;

  public static int x579 = 2131167176;

  public static int x58 = 2131167177;

  public static int x580 = 2131167178;

  public static int x581 = 2131167179;

  public static int x582 = 2131167180;

  public static int x583 = 2131167181;

  public static int x584 = 2131167182;

  public static int x585 = 2131167183;

  public static int x586 = 2131167184;

  public static int x587 = 2131167185;

  public static int x588 = 2131167186;

  public static int x589 = 2131167187;

  public static int x59 = 2131167188;

  public static int x590 = 2131167189;

  public static int x591 = 2131167190;

  public static int x592 = 2131167191;

  public static int x593 = 2131167192;

  public static int x594 = 2131167193;

  public static int x595 = 2131167194;

  public static int x596 = 2131167195;

  public static int x597 = 2131167196;

  public static int x598 = 2131167197;

  public static int x599 = 2131167198;

  /**
   * x6 = 2131167199, then x60 at 2131167200 and x600 at 2131167201. The first three entries of a
   * group always sit one ID apart in this way.
   */
  public static int x6 = 2131167199;

  public static int x60 = 2131167200;

  public static int x600 = 2131167201;

  public static int x601 = 2131167202;

  public static int x602 = 2131167203;

  public static int x603 = 2131167204;

  public static int x604 = 2131167205;

  public static int x605 = 2131167206;

  public static int x606 = 2131167207;

  public static int x607 = 2131167208;

  public static int x608 = 2131167209;

  public static int x609 = 2131167210;

  public static int x61 = 2131167211;

  public static int x610 = 2131167212;

  public static int x611 = 2131167213;

  public static int x612 = 2131167214;

  public static int x613 = 2131167215;

  public static int x614 = 2131167216;

  public static int x615 = 2131167217;

  public static int x616 = 2131167218;

  public static int x617 = 2131167219;

  public static int x618 = 2131167220;

  public static int x619 = 2131167221;

  public static int x62 = 2131167222;

  public static int x620 = 2131167223;

  public static int x621 = 2131167224;

  public static int x622 = 2131167225;

  public static int x623 = 2131167226;

  public static int x624 = 2131167227;

  public static int x625 = 2131167228;

  public static int x626 = 2131167229;

  public static int x627 = 2131167230;

  public static int x628 = 2131167231;

  public static int x629 = 2131167232;

  public static int x63 = 2131167233;

  public static int x630 = 2131167234;

  public static int x631 = 2131167235;

  public static int x632 = 2131167236;

  public static int x633 = 2131167237;

  public static int x634 = 2131167238;

  public static int x635 = 2131167239;

  public static int x636 = 2131167240;

  public static int x637 = 2131167241;

  public static int x638 = 2131167242;

  public static int x639 = 2131167243;

  public static int x64 = 2131167244;

  public static int x640 = 2131167245;

  public static int x641 = 2131167246;

  public static int x642 = 2131167247;

  public static int x643 = 2131167248;

  public static int x644 = 2131167249;

  public static int x645 = 2131167250;

  public static int x646 = 2131167251;

  public static int x647 = 2131167252;

  public static int x648 = 2131167253;

  public static int x649 = 2131167254;

  public static int x65 = 2131167255;

  public static int x650 = 2131167256;

  public static int x651 = 2131167257;

  public static int x652 = 2131167258;

  public static int x653 = 2131167259;

  public static int x654 = 2131167260;

  public static int x655 = 2131167261;

  public static int x656 = 2131167262;

  public static int x657 = 2131167263;

  public static int x658 = 2131167264;

  public static int x659 = 2131167265;

  public static int x66 = 2131167266;

  public static int x660 = 2131167267;

  public static int x661 = 2131167268;

  public static int x662 = 2131167269;

  public static int x663 = 2131167270;

  public static int x664 = 2131167271;

  public static int x665 = 2131167272;

  public static int x666 = 2131167273;

  public static int x667 = 2131167274;

  public static int x668 = 2131167275;

  public static int x669 = 2131167276;

  public static int x67 = 2131167277;

  public static int x670 = 2131167278;

  public static int x671 = 2131167279;

  public static int x672 = 2131167280;

  public static int x673 = 2131167281;

  public static int x674 = 2131167282;

  public static int x675 = 2131167283;

  public static int x676 = 2131167284;

  public static int x677 = 2131167285;

  public static int x678 = 2131167286;

  public static int x679 = 2131167287;

  public static int x68 = 2131167288;

  public static int x680 = 2131167289;

  public static int x681 = 2131167290;

  public static int x682 = 2131167291;

  public static int x683 = 2131167292;

  public static int x684 = 2131167293;

  public static int x685 = 2131167294;

  public static int x686 = 2131167295;

  public static int x687 = 2131167296;

  public static int x688 = 2131167297;

  public static int x689 = 2131167298;

  public static int x69 = 2131167299;

  public static int x690 = 2131167300;

  public static int x691 = 2131167301;

  public static int x692 = 2131167302;

  public static int x693 = 2131167303;

  public static int x694 = 2131167304;

  public static int x695 = 2131167305;

  public static int x696 = 2131167306;

  public static int x697 = 2131167307;

  public static int x698 = 2131167308;

  public static int x699 = 2131167309;

  /**
   * x7 = 2131166755 + 111 × 5 = 2131167310.
   */
  public static int x7 = 2131167310;

  public static int x70 = 2131167311;

  public static int x700 = 2131167312;

  public static int x701 = 2131167313;

  public static int x702 = 2131167314;

  public static int x703 = 2131167315;

  public static int x704 = 2131167316;

  public static int x705 = 2131167317;

  public static int x706 = 2131167318;

  public static int x707 = 2131167319;

  public static int x708 = 2131167320;

  public static int x709 = 2131167321;

  public static int x71 = 2131167322;

  public static int x710 = 2131167323;

  public static int x711 = 2131167324;

  public static int x712 = 2131167325;

  public static int x713 = 2131167326;

  public static int x714 = 2131167327;

  public static int x715 = 2131167328;

  public static int x716 = 2131167329;

  public static int x717 = 2131167330;

  public static int x718 = 2131167331;

  public static int x719 = 2131167332;

  public static int x72 = 2131167333;

  public static int x720 = 2131167334;

  public static int x721 = 2131167335;

  public static int x722 = 2131167336;

  public static int x723 = 2131167337;

  public static int x724 = 2131167338;

  public static int x725 = 2131167339;

  public static int x726 = 2131167340;

  public static int x727 = 2131167341;

  public static int x728 = 2131167342;

  public static int x729 = 2131167343;

  public static int x73 = 2131167344;

  public static int x730 = 2131167345;

  public static int x731 = 2131167346;

  public static int x732 = 2131167347;

  public static int x733 = 2131167348;

  public static int x734 = 2131167349;

  public static int x735 = 2131167350;

  public static int x736 = 2131167351;

  public static int x737 = 2131167352;

  public static int x738 = 2131167353;

  public static int x739 = 2131167354;

  public static int x74 = 2131167355;

  public static int x740 = 2131167356;

  public static int x741 = 2131167357;

  public static int x742 = 2131167358;

  public static int x743 = 2131167359;

  public static int x744 = 2131167360;

  public static int x745 = 2131167361;

  public static int x746 = 2131167362;

  public static int x747 = 2131167363;

  public static int x748 = 2131167364;

  public static int x749 = 2131167365;

  public static int x75 = 2131167366;

  public static int x750 = 2131167367;

  public static int x751 = 2131167368;

  public static int x752 = 2131167369;

  public static int x753 = 2131167370;

  public static int x754 = 2131167371;

  public static int x755 = 2131167372;

  public static int x756 = 2131167373;

  public static int x757 = 2131167374;

  public static int x758 = 2131167375;

  public static int x759 = 2131167376;

  public static int x76 = 2131167377;

  public static int x760 = 2131167378;

  public static int x761 = 2131167379;

  public static int x762 = 2131167380;

  public static int x763 = 2131167381;

  public static int x764 = 2131167382;

  public static int x765 = 2131167383;

  public static int x766 = 2131167384;

  public static int x767 = 2131167385;

  public static int x768 = 2131167386;

  public static int x769 = 2131167387;

  public static int x77 = 2131167388;

  public static int x770 = 2131167389;

  public static int x771 = 2131167390;

  public static int x772 = 2131167391;

  public static int x773 = 2131167392;

  public static int x774 = 2131167393;

  public static int x775 = 2131167394;

  public static int x776 = 2131167395;

  public static int x777 = 2131167396;

  public static int x778 = 2131167397;

  public static int x779 = 2131167398;

  public static int x78 = 2131167399;

  public static int x780 = 2131167400;

  public static int x781 = 2131167401;

  public static int x782 = 2131167402;

  public static int x783 = 2131167403;

  public static int x784 = 2131167404;

  public static int x785 = 2131167405;

  public static int x786 = 2131167406;

  public static int x787 = 2131167407;

  public static int x788 = 2131167408;

  public static int x789 = 2131167409;

  public static int x79 = 2131167410;

  public static int x790 = 2131167411;

  public static int x791 = 2131167412;

  public static int x792 = 2131167413;

  public static int x793 = 2131167414;

  public static int x794 = 2131167415;

  public static int x795 = 2131167416;

  public static int x796 = 2131167417;

  public static int x797 = 2131167418;

  public static int x798 = 2131167419;

  public static int x799 = 2131167420;

  /**
   * x8 = 2131167421, 111 above x7.
   */
  public static int x8 = 2131167421;

  public static int x80 = 2131167422;

  public static int x800 = 2131167423;

  public static int x801 = 2131167424;

  public static int x802 = 2131167425;

  public static int x803 = 2131167426;

  public static int x804 = 2131167427;

  public static int x805 = 2131167428;

  public static int x806 = 2131167429;

  public static int x807 = 2131167430;

  public static int x808 = 2131167431;

  public static int x809 = 2131167432;

  public static int x81 = 2131167433;

  public static int x810 = 2131167434;

  public static int x811 = 2131167435;

  public static int x812 = 2131167436;

  public static int x813 = 2131167437;

  public static int x814 = 2131167438;

  public static int x815 = 2131167439;

  public static int x816 = 2131167440;

  public static int x817 = 2131167441;

  public static int x818 = 2131167442;

  public static int x819 = 2131167443;

  public static int x82 = 2131167444;

  public static int x820 = 2131167445;

  public static int x821 = 2131167446;

  public static int x822 = 2131167447;

  public static int x823 = 2131167448;

  public static int x824 = 2131167449;

  public static int x825 = 2131167450;

  public static int x826 = 2131167451;

  public static int x827 = 2131167452;

  public static int x828 = 2131167453;

  public static int x829 = 2131167454;

  public static int x83 = 2131167455;

  public static int x830 = 2131167456;

  public static int x831 = 2131167457;

  public static int x832 = 2131167458;

  public static int x833 = 2131167459;

  public static int x834 = 2131167460;

  public static int x835 = 2131167461;

  public static int x836 = 2131167462;

  public static int x837 = 2131167463;

  public static int x838 = 2131167464;

  public static int x839 = 2131167465;

  public static int x84 = 2131167466;

  public static int x840 = 2131167467;

  public static int x841 = 2131167468;

  public static int x842 = 2131167469;

  public static int x843 = 2131167470;

  public static int x844 = 2131167471;

  public static int x845 = 2131167472;

  public static int x846 = 2131167473;

  public static int x847 = 2131167474;

  public static int x848 = 2131167475;

  public static int x849 = 2131167476;

  public static int x85 = 2131167477;

  public static int x850 = 2131167478;

  public static int x851 = 2131167479;

  public static int x852 = 2131167480;

  public static int x853 = 2131167481;

  public static int x854 = 2131167482;

  public static int x855 = 2131167483;

  public static int x856 = 2131167484;

  public static int x857 = 2131167485;

  public static int x858 = 2131167486;

  public static int x859 = 2131167487;

  public static int x86 = 2131167488;

  public static int x860 = 2131167489;

  public static int x861 = 2131167490;

  public static int x862 = 2131167491;

  public static int x863 = 2131167492;

  public static int x864 = 2131167493;

  public static int x865 = 2131167494;

  public static int x866 = 2131167495;

  public static int x867 = 2131167496;

  public static int x868 = 2131167497;

  public static int x869 = 2131167498;

  public static int x87 = 2131167499;

  public static int x870 = 2131167500;

  public static int x871 = 2131167501;

  public static int x872 = 2131167502;

  public static int x873 = 2131167503;

  public static int x874 = 2131167504;

  public static int x875 = 2131167505;

  public static int x876 = 2131167506;

  public static int x877 = 2131167507;

  public static int x878 = 2131167508;

  public static int x879 = 2131167509;

  public static int x88 = 2131167510;

  public static int x880 = 2131167511;

  public static int x881 = 2131167512;

  public static int x882 = 2131167513;

  public static int x883 = 2131167514;

  public static int x884 = 2131167515;

  public static int x885 = 2131167516;

  public static int x886 = 2131167517;

  public static int x887 = 2131167518;

  public static int x888 = 2131167519;

  public static int x889 = 2131167520;

  public static int x89 = 2131167521;

  public static int x890 = 2131167522;

  public static int x891 = 2131167523;

  public static int x892 = 2131167524;

  public static int x893 = 2131167525;

  public static int x894 = 2131167526;

  public static int x895 = 2131167527;

  public static int x896 = 2131167528;

  public static int x897 = 2131167529;

  public static int x898 = 2131167530;

  public static int x899 = 2131167531;

  /**
   * x9 = 2131166755 + 777 = 2131167532 opens the final group. Its 111 entries end with x999 at
   * 2131167642.
   */
  public static int x9 = 2131167532;

  public static int x90 = 2131167533;

  public static int x900 = 2131167534;

  public static int x901 = 2131167535;

  public static int x902 = 2131167536;

  public static int x903 = 2131167537;

  public static int x904 = 2131167538;

  public static int x905 = 2131167539;

  public static int x906 = 2131167540;

  public static int x907 = 2131167541;

  public static int x908 = 2131167542;

  public static int x909 = 2131167543;

  public static int x91 = 2131167544;

  public static int x910 = 2131167545;

  public static int x911 = 2131167546;

  public static int x912 = 2131167547;

  public static int x913 = 2131167548;

  public static int x914 = 2131167549;

  public static int x915 = 2131167550;

  public static int x916 = 2131167551;

  public static int x917 = 2131167552;

  public static int x918 = 2131167553;

  public static int x919 = 2131167554;

  public static int x92 = 2131167555;

  public static int x920 = 2131167556;

  public static int x921 = 2131167557;

  public static int x922 = 2131167558;

  public static int x923 = 2131167559;

  public static int x924 = 2131167560;

  public static int x925 = 2131167561;

  public static int x926 = 2131167562;

  public static int x927 = 2131167563;

  public static int x928 = 2131167564;

  public static int x929 = 2131167565;

  public static int x93 = 2131167566;

  public static int x930 = 2131167567;

  public static int x931 = 2131167568;

  public static int x932 = 2131167569;

  public static int x933 = 2131167570;

  public static int x934 = 2131167571;

  public static int x935 = 2131167572;

  public static int x936 = 2131167573;

  public static int x937 = 2131167574;

  public static int x938 = 2131167575;

  public static int x939 = 2131167576;

  public static int x94 = 2131167577;

  public static int x940 = 2131167578;

  public static int x941 = 2131167579;

  public static int x942 = 2131167580;

  public static int x943 = 2131167581;

  public static int x944 = 2131167582;

  public static int x945 = 2131167583;

  public static int x946 = 2131167584;

  public static int x947 = 2131167585;

  public static int x948 = 2131167586;

  public static int x949 = 2131167587;

  public static int x95 = 2131167588;

  public static int x950 = 2131167589;

  public static int x951 = 2131167590;

  public static int x952 = 2131167591;

  public static int x953 = 2131167592;

  public static int x954 = 2131167593;

  public static int x955 = 2131167594;

  public static int x956 = 2131167595;

  public static int x957 = 2131167596;

  public static int x958 = 2131167597;

  public static int x959 = 2131167598;

  public static int x96 = 2131167599;

  public static int x960 = 2131167600;

  public static int x961 = 2131167601;

  public static int x962 = 2131167602;

  public static int x963 = 2131167603;

  public static int x964 = 2131167604;

  public static int x965 = 2131167605;

  public static int x966 = 2131167606;

  public static int x967 = 2131167607;

  public static int x968 = 2131167608;

  public static int x969 = 2131167609;

  public static int x97 = 2131167610;

  public static int x970 = 2131167611;

  public static int x971 = 2131167612;

  public static int x972 = 2131167613;

  public static int x973 = 2131167614;

  public static int x974 = 2131167615;

  public static int x975 = 2131167616;

  public static int x976 = 2131167617;

  public static int x977 = 2131167618;

  public static int x978 = 2131167619;

  public static int x979 = 2131167620;

  public static int x98 = 2131167621;

  public static int x980 = 2131167622;

  public static int x981 = 2131167623;

  public static int x982 = 2131167624;

  public static int x983 = 2131167625;

  public static int x984 = 2131167626;

  public static int x985 = 2131167627;

  public static int x986 = 2131167628;

  public static int x987 = 2131167629;

  public static int x988 = 2131167630;

  public static int x989 = 2131167631;

  /**
   * x99 = 2131167632 sits ten below the last ID, leaving exactly the room needed for x990 to x999.
   */
  public static int x99 = 2131167632;

  public static int x990 = 2131167633;

  public static int x991 = 2131167634;

  public static int x992 = 2131167635;

  public static int x993 = 2131167636;

  public static int x994 = 2131167637;

  public static int x995 = 2131167638;

  public static int x996 = 2131167639;

  public static int x997 = 2131167640;

  public static int x998 = 2131167641;

  /**
   * Last field and highest ID, because x999 sorts after every other name. It equals the first
   * field's 2131166243 plus 1399, which accounts for all 1400 names.
   */
  public static int x999 = 2131167642;

  private R$dimen() {}
}
