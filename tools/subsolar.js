// Writes src/main/assets/subsolar.bin, the table that SubSolar reads: the selenographic longitude
// (east positive, unwrapped) and latitude in degrees of the point where the Sun stands overhead,
// every 12 hours from 2020-01-01T00:00Z to 2040-01-01T00:00Z. Layout: big-endian ints n, spacing
// in seconds, t0 in Unix seconds and 0, then n big-endian float pairs, longitude and latitude.
// Run from the project folder: npm install astronomy-engine && node tools/subsolar.js
const { Body, GeoVector, GeoMoon, RotationAxis } = require('astronomy-engine');
const fs = require('fs');

const spacing = 12 * 3600;
const t0 = Date.UTC(2020, 0, 1) / 1000;
const n = (Date.UTC(2040, 0, 1) / 1000 - t0) / spacing + 1;
const DEG = Math.PI / 180;

// Turns v about the z axis (frame rotation) by a, then about x by b, then about z by c.
function rotate(v, a, b, c) {
  const z = (v, a) => [v[0] * Math.cos(a) + v[1] * Math.sin(a), -v[0] * Math.sin(a) + v[1] * Math.cos(a), v[2]];
  const x = (v, b) => [v[0], v[1] * Math.cos(b) + v[2] * Math.sin(b), -v[1] * Math.sin(b) + v[2] * Math.cos(b)];
  return z(x(z(v, a), b), c);
}

const out = Buffer.alloc(16 + 8 * n);
out.writeInt32BE(n, 0);
out.writeInt32BE(spacing, 4);
out.writeInt32BE(t0, 8);
let previous = null;
for (let i = 0; i < n; i++) {
  const t = new Date((t0 + i * spacing) * 1000);
  const sun = GeoVector(Body.Sun, t, true), moon = GeoMoon(t);
  const axis = RotationAxis(Body.Moon, t);
  // J2000 equatorial to the Moon's body frame: the pole at (ra, dec), the prime meridian at spin.
  const v = rotate([sun.x - moon.x, sun.y - moon.y, sun.z - moon.z], (axis.ra * 15 + 90) * DEG, (90 - axis.dec) * DEG, axis.spin * DEG);
  let longitude = Math.atan2(v[1], v[0]) / DEG;
  const latitude = Math.asin(v[2] / Math.hypot(...v)) / DEG;
  if (previous !== null)
    longitude = previous + ((((longitude - previous) % 360) + 540) % 360 - 180);
  previous = longitude;
  out.writeFloatBE(longitude, 16 + 8 * i);
  out.writeFloatBE(latitude, 20 + 8 * i);
}
fs.writeFileSync(__dirname + '/../src/main/assets/subsolar.bin', out);
