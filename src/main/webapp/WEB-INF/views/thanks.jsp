<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>LED-Promotion</title></head>
<body><h1>Vielen Dank für Ihre Registrierung.</h1><p>Sie erhalten eine Bestätigung per E-Mail.</p></body>
</html>
