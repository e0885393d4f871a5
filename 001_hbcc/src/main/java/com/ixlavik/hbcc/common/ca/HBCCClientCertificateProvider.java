/*
 * Issues a client X.509 certificate under a given CA. It makes a fresh RSA key pair, takes the
 * issuer from the CA certificate's subject and the subject from the CSREntity via
 * HBCCCACertificateHelper. It then signs with the CA key through BouncyCastle and returns the
 * certificate and the private key as bytes. The static block registers the BC provider at class
 * load, which the setProvider("BC") calls rely on.
 */
package com.ixlavik.hbcc.common.ca;

import com.ixlavik.hbcc.common.exception.CACertificateExcation;
import com.ixlavik.hbcc.common.exception.code.ExceptionCodeEnum;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;

import org.bouncycastle.asn1.misc.MiscObjectIdentifiers;
import org.bouncycastle.asn1.misc.NetscapeCertType;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * 提供给各节点CA证书与密钥
 * 
 */
public class HBCCClientCertificateProvider {

	static {
		// 注册BouncyCastle，签名与证书转换使用"BC"
		Security.addProvider(new BouncyCastleProvider());
	}

	/**
	 * 生成客户端证书
	 * 
	 * @param caprivateKey
	 *            PrivateKey
	 * @param ca
	 *            X509Certificate
	 * @param clconfig
	 *            CSREntity
	 * @return byte[][]
	 * @throws Exception
	 */
	public byte[][] createClientCert(PrivateKey caprivateKey,
			X509Certificate ca, CSREntity clconfig) throws Exception {
		// Zero or negative years are rejected before any key is made; fractional years such as 0.5
		// pass.
		if (clconfig.getEffectiveYears() <= 0) {
			// 证书年限为0
			throw new CACertificateExcation(
					ExceptionCodeEnum.caCertificateNumberException);
		}

		// 2 初始化名称构造器
		HBCCCACertificateHelper helper = new HBCCCACertificateHelper();

		// 3 生成客户端的密钥
		KeyEntity keys = RSAUtils.createRSAKeys();
		RSAPrivateKey clprivateKey = keys.getPrivateKey();
		RSAPublicKey clpublicKey = keys.getPublicKey();

		// 4 生成颁发者
		String issuer = ca.getSubjectDN().getName();
		// In the builder below, the serial is 64 random bits plus one, so it lies between 1 and
		// 2^64. Validity ends effectiveYears × 3.1536E10 ms after now, so 2 years adds
		// 63,072,000,000 ms, with no leap days.
		X500NameBuilder nameBuilder = helper.nameBuilder(clconfig);
		// 5 生成证书，有效期按每年365天的毫秒数计算

		X509v3CertificateBuilder v3Bldr = new JcaX509v3CertificateBuilder(
				new X500Name(issuer), new BigInteger(64, new SecureRandom()).add(BigInteger.ONE),
				new Date(System.currentTimeMillis()), new Date(
						System.currentTimeMillis()
								+ (long) (clconfig.getEffectiveYears()
										* 3.1536E10)),
				nameBuilder.build(), clpublicKey);

		// Non-critical Netscape type extension marking the certificate for S/MIME and object
		// signing.
		v3Bldr.addExtension(MiscObjectIdentifiers.netscapeCertType, false,
				new NetscapeCertType(NetscapeCertType.smime
						| NetscapeCertType.objectSigning));

		// SHA512WITHRSA needs the CA private key to be an RSA key.
		X509CertificateHolder certHldr = v3Bldr
				.build(new JcaContentSignerBuilder(
						"SHA512WITHRSA").setProvider(
						"BC").build(caprivateKey));

		X509Certificate cert = new JcaX509CertificateConverter().setProvider(
				"BC").getCertificate(certHldr);
		// Index 0 is the DER certificate and index 1 the new private key's encoding, which is not
		// stored anywhere else here.
		return new byte[][] { cert.getEncoded(), clprivateKey.getEncoded() };
	}

}
